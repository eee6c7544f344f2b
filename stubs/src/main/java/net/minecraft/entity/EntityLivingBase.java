// Stand-in of the game (Minecraft 1.7.10): health, fall damage, potion effects and dying.
package net.minecraft.entity;

import java.util.Collection;
import java.util.HashMap;

import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityLivingBase extends Entity {
    public int deathTime;
    protected boolean dead;
    private float health = 20.0F;
    private final HashMap<Integer, PotionEffect> activePotionsMap = new HashMap<Integer, PotionEffect>();

    public EntityLivingBase(World world) {
        super(world);
    }

    public float getHealth() {
        return health;
    }

    /**
     * Unclamped here, whereas the game keeps health between 0 and the maximum.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public boolean attackEntityFrom(DamageSource source, float amount) {
        setHealth(getHealth() - amount);
        if (getHealth() <= 0.0F) {
            onDeath(source);
        }
        return true;
    }

    @Override
    protected void fall(float distance) {
        // Jump boost is not subtracted here, unlike the game.
        int damage = (int) Math.ceil(distance - 3.0F);
        if (damage > 0) {
            attackEntityFrom(DamageSource.fall, damage);
        }
    }

    public void onDeath(DamageSource source) {
        if (dead) {
            return;
        }
        dead = true;
    }

    @Override
    public void onUpdate() {
        if (getHealth() <= 0.0F) {
            onDeathUpdate();
        }
    }

    protected void onDeathUpdate() {
        ++deathTime;
        if (deathTime == 20) {
            setDead();
            for (int i = 0; i < 20; i++) {
                worldObj.spawnParticle("explode", posX, posY, posZ, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    /**
     * An effect that is already active is replaced here, whereas the game combines the two.
     */
    public void addPotionEffect(PotionEffect effect) {
        if (isPotionApplicable(effect)) {
            activePotionsMap.put(effect.getPotionID(), effect);
        }
    }

    public boolean isPotionApplicable(PotionEffect effect) {
        return Potion.potionTypes[effect.getPotionID()] != null;
    }

    public boolean isPotionActive(Potion potion) {
        return activePotionsMap.containsKey(potion.id);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return activePotionsMap.values();
    }
}
