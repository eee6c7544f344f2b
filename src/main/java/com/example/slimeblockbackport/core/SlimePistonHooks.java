package com.example.slimeblockbackport.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.example.slimeblockbackport.SlimeBlockBackport;

import net.minecraft.block.Block;
import net.minecraft.block.BlockPistonBase;
import net.minecraft.block.BlockPistonMoving;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityPiston;
import net.minecraft.util.Facing;
import net.minecraft.world.World;

/**
 * Replaces BlockPistonBase.canExtend and tryExtend and takes sticky pistons' retraction, so that pistons
 * move whole structures: the line of blocks in front, and whatever sticks to a slime block in it.
 */
public class SlimePistonHooks {
    private static final int MAX_MOVED_BLOCKS = 12;

    public static boolean canExtend(World world, int x, int y, int z, int direction) {
        return new Structure(world, x, y, z, direction, true).resolve();
    }

    public static boolean tryExtend(BlockPistonBase piston, World world, int x, int y, int z, int direction) {
        Structure structure = new Structure(world, x, y, z, direction, true);
        if (!structure.resolve()) {
            return false;
        }
        structure.move();
        // The head comes out as the game does it: a moving head block in front of the base.
        int headMetadata = direction | (piston == Blocks.sticky_piston ? 8 : 0);
        x += Facing.offsetsXForSide[direction];
        y += Facing.offsetsYForSide[direction];
        z += Facing.offsetsZForSide[direction];
        world.setBlock(x, y, z, Blocks.piston_extension, headMetadata, 4);
        world.setTileEntity(x, y, z, BlockPistonMoving.getTileEntity(Blocks.piston_head, headMetadata, direction, true, false));
        return true;
    }

    /** Only a sticky piston's retraction (event 1) is taken; the rest stays with the game. */
    public static boolean shouldHandleStickyRetraction(BlockPistonBase piston, int eventId) {
        return eventId == 1 && piston == Blocks.sticky_piston;
    }

    public static boolean handleStickyRetraction(BlockPistonBase piston, World world, int x, int y, int z, int eventId,
            int direction) {
        int headX = x + Facing.offsetsXForSide[direction];
        int headY = y + Facing.offsetsYForSide[direction];
        int headZ = z + Facing.offsetsZForSide[direction];
        // As the game does it: a head still moving out ends at once, the base animates back and the head goes.
        TileEntity head = world.getTileEntity(headX, headY, headZ);
        if (head instanceof TileEntityPiston) {
            ((TileEntityPiston) head).clearPistonTileEntity();
        }
        world.setBlock(x, y, z, Blocks.piston_extension, direction, 3);
        world.setTileEntity(x, y, z, BlockPistonMoving.getTileEntity(piston, direction, direction, false, true));
        world.setBlockToAir(headX, headY, headZ);
        // The block that touched the head comes back with its structure, or the piston retracts alone.
        Structure structure = new Structure(world, x, y, z, direction, false);
        if (structure.resolve()) {
            structure.move();
        }
        return true;
    }

    private static boolean canPush(World world, Block block, int x, int y, int z) {
        int metadata = world.getBlockMetadata(x, y, z);
        if (block == Blocks.piston || block == Blocks.sticky_piston) {
            return !BlockPistonBase.isExtended(metadata);
        }
        return block != Blocks.obsidian && block.getBlockHardness(world, x, y, z) != -1.0F
                && block.getMobilityFlag() != 2 && !block.hasTileEntity(metadata);
    }

    /** The blocks that one piston move takes along, and those that it breaks. */
    private static class Structure {
        private final World world;
        private final int[] piston;
        private final int direction;
        private final boolean extending;
        /** Each block's step: along the piston's facing when extending, back toward it otherwise. */
        private final int[] step = new int[3];
        private final List<int[]> moved = new ArrayList<int[]>();
        private final List<int[]> broken = new ArrayList<int[]>();

        Structure(World world, int x, int y, int z, int direction, boolean extending) {
            this.world = world;
            this.piston = new int[] {x, y, z};
            this.direction = direction;
            this.extending = extending;
            int sign = extending ? 1 : -1;
            step[0] = Facing.offsetsXForSide[direction] * sign;
            step[1] = Facing.offsetsYForSide[direction] * sign;
            step[2] = Facing.offsetsZForSide[direction] * sign;
        }

        /** False when the structure can't move. */
        boolean resolve() {
            // Extending, it starts in front of the piston; retracting, two blocks in front, where the
            // block touching the head stands.
            int steps = extending ? 1 : -2;
            return add(piston[0] + step[0] * steps, piston[1] + step[1] * steps, piston[2] + step[2] * steps, true);
        }

        /**
         * Adds the block at x, y, z and what it brings along; inPath: a moving block would run into it,
         * rather than it only touching a slime block. False when the structure can't move.
         */
        private boolean add(int x, int y, int z, boolean inPath) {
            Block block = world.getBlock(x, y, z);
            int[] position = {x, y, z};
            // A slime block does not stick to the piston itself.
            if (block == Blocks.air || contains(moved, position) || contains(broken, position)
                    || Arrays.equals(piston, position)) {
                return true;
            }
            if (!canPush(world, block, x, y, z)) {
                return !inPath;
            }
            if (block.getMobilityFlag() == 1) {
                if (inPath) {
                    broken.add(position);
                }
                return true;
            }
            if (moved.size() >= MAX_MOVED_BLOCKS || y + step[1] < 0 || y + step[1] >= world.getHeight()) {
                return false;
            }
            moved.add(position);
            if (!add(x + step[0], y + step[1], z + step[2], true)) {
                return false;
            }
            for (int side = 0; side < 6 && block == SlimeBlockBackport.slimeBlock; side++) {
                int[] offset = {Facing.offsetsXForSide[side], Facing.offsetsYForSide[side], Facing.offsetsZForSide[side]};
                // The face ahead is the line's own, added above.
                if (!Arrays.equals(offset, step) && !add(x + offset[0], y + offset[1], z + offset[2], false)) {
                    return false;
                }
            }
            return true;
        }

        private static boolean contains(List<int[]> positions, int[] position) {
            for (int[] other : positions) {
                if (Arrays.equals(other, position)) {
                    return true;
                }
            }
            return false;
        }

        /** Breaks what is in the way, then turns every block into a moving block one step on. */
        void move() {
            for (int[] at : broken) {
                world.getBlock(at[0], at[1], at[2]).dropBlockAsItem(world, at[0], at[1], at[2],
                        world.getBlockMetadata(at[0], at[1], at[2]), 0);
                world.setBlockToAir(at[0], at[1], at[2]);
            }
            Block[] blocks = new Block[moved.size()];
            int[] metadata = new int[moved.size()];
            for (int i = 0; i < blocks.length; i++) {
                int[] at = moved.get(i);
                blocks[i] = world.getBlock(at[0], at[1], at[2]);
                metadata[i] = world.getBlockMetadata(at[0], at[1], at[2]);
                world.setBlockToAir(at[0], at[1], at[2]);
            }
            for (int i = 0; i < blocks.length; i++) {
                int[] at = moved.get(i);
                world.setBlock(at[0] + step[0], at[1] + step[1], at[2] + step[2], Blocks.piston_extension, metadata[i], 4);
                world.setTileEntity(at[0] + step[0], at[1] + step[1], at[2] + step[2],
                        BlockPistonMoving.getTileEntity(blocks[i], metadata[i], direction, extending, false));
            }
        }
    }
}
