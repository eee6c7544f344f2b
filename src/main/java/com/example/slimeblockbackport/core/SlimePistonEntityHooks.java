package com.example.slimeblockbackport.core;

import com.example.slimeblockbackport.SlimeBlockBackport;

import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Facing;

/** Replaces TileEntityPiston.updatePushedObjects: what a moving block does to the entities in its way. */
public class SlimePistonEntityHooks {
    public static void updatePushedObjects(TileEntityPiston piston, float progress, float step) {
        int direction = piston.getPistonOrientation();
        int sign = piston.isExtending() ? 1 : -1;
        int stepX = Facing.offsetsXForSide[direction] * sign;
        int stepY = Facing.offsetsYForSide[direction] * sign;
        int stepZ = Facing.offsetsZForSide[direction] * sign;
        // The block is still (1 - progress) short of the place it moves into.
        double behind = progress - 1.0F;
        AxisAlignedBB box = AxisAlignedBB.getBoundingBox(piston.xCoord + stepX * behind, piston.yCoord + stepY * behind,
                piston.zCoord + stepZ * behind, piston.xCoord + 1 + stepX * behind, piston.yCoord + 1 + stepY * behind,
                piston.zCoord + 1 + stepZ * behind);
        boolean launches = piston.isExtending() && piston.getStoredBlockID() == SlimeBlockBackport.slimeBlock;
        for (Entity entity : piston.getWorldObj().getEntitiesWithinAABBExcludingEntity(null, box)) {
            if (launches) {
                // One block per tick along the move axis; the other axes keep their motion.
                if (stepX != 0) {
                    entity.motionX = stepX;
                }
                if (stepY != 0) {
                    entity.motionY = stepY;
                }
                if (stepZ != 0) {
                    entity.motionZ = stepZ;
                }
            } else {
                entity.moveEntity(step * stepX, step * stepY, step * stepZ);
            }
        }
    }
}
