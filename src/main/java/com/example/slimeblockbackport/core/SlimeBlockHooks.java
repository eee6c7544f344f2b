package com.example.slimeblockbackport.core;

import com.example.slimeblockbackport.SlimeBlockBackport;

import net.minecraft.entity.Entity;

/** Called from the patched Entity.moveEntity: slime blocks bounce what falls on them and slow what walks on them. */
public class SlimeBlockHooks {
    /** Stands in for the motionY = 0 after a vertical collision, which also runs after a ceiling hit. */
    public static void onLanded(Entity entity) {
        if (entity.motionY < 0.0D && !entity.isSneaking() && isOnSlimeBlock(entity)) {
            entity.motionY = -entity.motionY;
        } else {
            entity.motionY = 0.0D;
        }
    }

    /** Runs just before doBlockCollisions. */
    public static void onGroundCollision(Entity entity) {
        double verticalSpeed = Math.abs(entity.motionY);
        if (entity.onGround && !entity.isSneaking() && verticalSpeed < 0.1D && isOnSlimeBlock(entity)) {
            double factor = 0.4D + verticalSpeed * 0.2D;
            entity.motionX *= factor;
            entity.motionZ *= factor;
        }
    }

    /** The block under the entity's feet, 0.2 below them so that a block it stands on exactly counts. */
    private static boolean isOnSlimeBlock(Entity entity) {
        return entity.worldObj.getBlock((int) Math.floor(entity.posX), (int) Math.floor(entity.boundingBox.minY - 0.2D),
                (int) Math.floor(entity.posZ)) == SlimeBlockBackport.slimeBlock;
    }
}
