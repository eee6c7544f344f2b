// Stand-in of the game (Minecraft 1.7.10): a player on the server, who dies by its own onDeath.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityLivingBase {
    public EntityPlayerMP(World world) {
        super(world);
    }

    @Override
    public void onDeath(DamageSource source) {
        if (dead) {
            return;
        }
        dead = true;
    }
}
