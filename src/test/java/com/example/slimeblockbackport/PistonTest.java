/*
 * Builds small worlds around a piston at the origin and checks where blocks end up after it
 * extends or retracts. It covers slime structures, rows too long to push, obsidian, plants, sticky
 * pull-back and entity launching. place makes a new world each time, so one test can run several
 * set-ups in turn.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InGame.class)
public class PistonTest {
    private final Block slime = SlimeBlockBackport.slimeBlock;
    private World world;

    /** A new world: a piston at the origin facing direction, and the blocks as {block, x, y, z, ...}. */
    private void place(Block piston, int direction, Object... blocks) {
        world = new World();
        world.setBlock(0, 0, 0, piston, direction, 3);
        // The varargs come in groups of four, block then x, y, z; a wrong order fails a cast, and
        // a short last group runs past the array.
        for (int i = 0; i < blocks.length; i += 4) {
            world.setBlock((Integer) blocks[i + 1], (Integer) blocks[i + 2], (Integer) blocks[i + 3], (Block) blocks[i]);
        }
    }

    /** Powers the piston from behind, or stops, and lets the animation run for the given ticks. */
    private void power(boolean on, int ticks) {
        world.setBlock(-1, 0, 0, on ? Blocks.redstone_block : Blocks.air);
        // Called by hand so the piston re-reads its power; BlockPistonBase ignores the neighbour
        // argument, so the block passed does not matter.
        world.getBlock(0, 0, 0).onNeighborBlockChange(world, 0, 0, 0, Blocks.redstone_block);
        for (int i = 0; i < ticks; i++) {
            world.updateEntities();
        }
    }

    /**
     * Uses the same groups of four as place; assertSame wants the very block instance, and the
     * message names the position.
     */
    private void assertBlocks(Object... blocks) {
        for (int i = 0; i < blocks.length; i += 4) {
            assertSame("at " + blocks[i + 1] + " " + blocks[i + 2] + " " + blocks[i + 3], blocks[i],
                    world.getBlock((Integer) blocks[i + 1], (Integer) blocks[i + 2], (Integer) blocks[i + 3]));
        }
    }

    @Test
    public void pushesSlimeStructures() {
        // Facing 5 pushes along +x. The slime moves to 2, the stone on top of it comes along to
        // (2, 1), and the stone in front is shoved to 3.
        place(Blocks.piston, 5, slime, 1, 0, 0, Blocks.stone, 1, 1, 0, Blocks.stone, 2, 0, 0);
        power(true, 3);
        assertBlocks(Blocks.piston_head, 1, 0, 0, slime, 2, 0, 0, Blocks.stone, 2, 1, 0, Blocks.stone, 3, 0, 0,
                Blocks.air, 1, 1, 0);
        // 13 is orientation 5 with bit 8 set, which isExtended reads as extended.
        assertEquals(5 | 8, world.getBlockMetadata(0, 0, 0));

        place(Blocks.piston, 5);
        for (int x = 1; x <= 13; x++) {
            world.setBlock(x, 0, 0, Blocks.stone);
        }
        // A row of 13 stones is refused: nothing moves, and the extended bit stays clear.
        power(true, 3);
        assertBlocks(Blocks.stone, 1, 0, 0);
        assertEquals(5, world.getBlockMetadata(0, 0, 0));
    }

    @Test
    public void obsidianStopsThePistonInThePathOnly() {
        place(Blocks.piston, 5, slime, 1, 0, 0, Blocks.obsidian, 2, 0, 0);
        power(true, 3);
        assertBlocks(slime, 1, 0, 0, Blocks.obsidian, 2, 0, 0);

        // Obsidian beside the slime, out of its path, neither stops the push nor is carried along.
        place(Blocks.piston, 5, slime, 1, 0, 0, Blocks.obsidian, 1, 1, 0);
        power(true, 3);
        assertBlocks(slime, 2, 0, 0, Blocks.obsidian, 1, 1, 0);
    }

    @Test
    public void aPlantInThePathIsDropped() {
        // Only the flower in the slime's path becomes the single item entity; the one on top stays
        // where it is.
        place(Blocks.piston, 5, slime, 1, 0, 0, Blocks.yellow_flower, 2, 0, 0, Blocks.yellow_flower, 1, 1, 0);
        power(true, 3);
        assertBlocks(slime, 2, 0, 0, Blocks.yellow_flower, 1, 1, 0);
        assertEquals(1, world.loadedEntityList.size());
        assertTrue(world.loadedEntityList.get(0) instanceof EntityItem);
    }

    @Test
    public void aStickyPistonPullsTheSlimeStructureBackAndANormalOneDoesNot() {
        place(Blocks.sticky_piston, 5, slime, 1, 0, 0, Blocks.stone, 1, 1, 0);
        power(true, 3);
        power(false, 3);
        // The sticky piston pulls the slime and stone back to where they started.
        assertBlocks(Blocks.sticky_piston, 0, 0, 0, slime, 1, 0, 0, Blocks.stone, 1, 1, 0, Blocks.air, 2, 0, 0);

        place(Blocks.piston, 5, slime, 1, 0, 0, Blocks.stone, 1, 1, 0);
        power(true, 3);
        power(false, 3);
        // A normal piston leaves them pushed, and its head's cell at 1 becomes air.
        assertBlocks(Blocks.piston, 0, 0, 0, Blocks.air, 1, 0, 0, slime, 2, 0, 0, Blocks.stone, 2, 1, 0);
    }

    private Entity spawn(double x, double y) {
        Entity entity = new Entity(world);
        entity.setPosition(x, y, 0.5D);
        world.spawnEntityInWorld(entity);
        return entity;
    }

    @Test
    public void aPushedSlimeBlockLaunchesAndOtherBlocksPush() {
        // Facing 1 pushes the slime up under the entity standing on it; after one update the
        // entity moves up at exactly 1.0.
        place(Blocks.piston, 1, slime, 0, 1, 0);
        Entity onTop = spawn(0.5D, 2.0D);
        power(true, 1);
        assertEquals(1.0D, onTop.motionY, 0.0D);

        place(Blocks.piston, 5, Blocks.stone, 1, 0, 0);
        Entity inFront = spawn(2.5D, 0.0D);
        power(true, 1);
        // A pushed stone moves the entity in front of it by 0.5625 along x in one update.
        assertEquals(2.5D + 0.5625D, inFront.posX, 1e-6);
    }
}
