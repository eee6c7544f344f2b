/*
 * Makes one moveEntity call for a living entity above a slime block at x 0 or a stone at x 2, and
 * checks bounce, fall damage and walking speed.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertEquals;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InGame.class)
public class SlimeMovementTest {
    /** One move of an entity at x (slime block at 0, stone at 2, both at y 0) with the given motion. */
    private static EntityLivingBase move(double x, double y, boolean sneaking, double motionY) {
        World world = new World();
        world.setBlock(0, 0, 0, SlimeBlockBackport.slimeBlock);
        world.setBlock(2, 0, 0, Blocks.stone);
        EntityLivingBase entity = new EntityLivingBase(world);
        entity.setPosition(x + 0.5D, y, 0.5D);
        entity.setSneaking(sneaking);
        // Starting above y 1 makes the move a landing from a 6-block fall.
        entity.fallDistance = y > 1.0D ? 6.0F : 0.0F;
        entity.motionX = 0.2D;
        entity.motionY = motionY;
        entity.moveEntity(entity.motionX, entity.motionY, 0.0D);
        return entity;
    }

    @Test
    public void landingOnASlimeBlockBouncesWithoutDamageUnlessSneaking() {
        // Landing on slime turns the downward 0.5 into an upward 0.5 and costs no health.
        EntityLivingBase bounced = move(0, 1.3D, false, -0.5D);
        assertEquals(0.5D, bounced.motionY, 1e-9);
        assertEquals(20.0F, bounced.getHealth(), 0.0F);
        // Sneaking lands without a bounce and takes 3 damage; stone gives no bounce.
        EntityLivingBase sneaking = move(0, 1.3D, true, -0.5D);
        assertEquals(0.0D, sneaking.motionY, 0.0D);
        assertEquals(17.0F, sneaking.getHealth(), 0.0F);
        assertEquals(0.0D, move(2, 1.3D, false, -0.5D).motionY, 0.0D);
    }

    @Test
    public void walkingOnASlimeBlockSlowsUnlessSneaking() {
        // 0.2 × (0.4 + 0.08 × 0.2) = 0.2 × 0.416 = 0.0832; sneaking keeps the full 0.2.
        assertEquals(0.2D * (0.4D + 0.08D * 0.2D), move(0, 1.0D, false, -0.08D).motionX, 1e-9);
        assertEquals(0.2D, move(0, 1.0D, true, -0.08D).motionX, 0.0D);
    }
}
