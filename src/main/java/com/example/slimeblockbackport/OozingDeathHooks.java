package com.example.slimeblockbackport;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.potion.PotionEffect;

/** Called from the patched EntityLivingBase and EntityPlayerMP: what dies oozing leaves two slimes. */
public class OozingDeathHooks {
    private static final int SLIMES = 2;
    private static final int SLIME_SIZE = 2;
    /** Deaths with Oozing whose animation has not ended; the effect may wear off in the meantime. */
    private static final Set<EntityLivingBase> oozingDeaths =
            Collections.newSetFromMap(new WeakHashMap<EntityLivingBase, Boolean>());

    /** Slimes, magma cubes among them, can't ooze; false vetoes the effect, true leaves it to the game. */
    public static boolean isPotionApplicable(EntityLivingBase entity, PotionEffect effect) {
        return !(entity instanceof EntitySlime && effect.getPotionID() == SlimeBlockBackport.oozing.id);
    }

    public static void onLivingDeath(EntityLivingBase entity) {
        if (!entity.worldObj.isRemote && entity.isPotionActive(SlimeBlockBackport.oozing)) {
            oozingDeaths.add(entity);
        }
    }

    /** Runs on each tick of the death animation; the slimes come once the entity is dead. */
    public static void onDeathRemoved(EntityLivingBase entity) {
        if (!entity.isDead || !oozingDeaths.remove(entity)) {
            return;
        }
        try {
            Method setSlimeSize = findSetSlimeSize();
            for (int i = 0; i < SLIMES; i++) {
                EntitySlime slime = new EntitySlime(entity.worldObj);
                setSlimeSize.invoke(slime, SLIME_SIZE);
                slime.setPosition(entity.posX, entity.posY, entity.posZ);
                entity.worldObj.spawnEntityInWorld(slime);
            }
        } catch (ReflectiveOperationException exception) {
            throw new RuntimeException("[Slime Block Backport] Could not spawn Oozing slimes", exception);
        }
    }

    /** EntitySlime.setSlimeSize is protected: its development name or, in the released game, its searge name. */
    private static Method findSetSlimeSize() throws NoSuchMethodException {
        Method method;
        try {
            method = EntitySlime.class.getDeclaredMethod("setSlimeSize", int.class);
        } catch (NoSuchMethodException exception) {
            method = EntitySlime.class.getDeclaredMethod("func_70799_a", int.class);
        }
        method.setAccessible(true);
        return method;
    }
}
