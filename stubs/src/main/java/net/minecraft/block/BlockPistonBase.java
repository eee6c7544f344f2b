// Stand-in of the game (Minecraft 1.7.10): the piston's flow around the methods that the mod replaces.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.util.Facing;
import net.minecraft.world.World;

public class BlockPistonBase extends Block {
    private final boolean isSticky;

    public BlockPistonBase(boolean isSticky) {
        super(Material.piston);
        this.isSticky = isSticky;
    }

    @Override
    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
        updatePistonState(world, x, y, z);
    }

    private void updatePistonState(World world, int x, int y, int z) {
        int metadata = world.getBlockMetadata(x, y, z);
        int direction = getPistonOrientation(metadata);
        // The game checks each side except the one the piston faces; this stub takes power from
        // any side.
        boolean powered = world.isBlockIndirectlyGettingPowered(x, y, z);
        if (powered && !isExtended(metadata)) {
            if (canExtend(world, x, y, z, direction)) {
                world.addBlockEvent(x, y, z, this, 0, direction);
            }
        } else if (!powered && isExtended(metadata)) {
            world.setBlockMetadataWithNotify(x, y, z, direction, 2);
            world.addBlockEvent(x, y, z, this, 1, direction);
        }
    }

    @Override
    public boolean onBlockEventReceived(World world, int x, int y, int z, int eventId, int direction) {
        // Unlike the game, the stub neither checks the power again here nor plays a sound.
        if (eventId == 0) {
            if (!tryExtend(world, x, y, z, direction)) {
                return false;
            }
            world.setBlockMetadataWithNotify(x, y, z, direction | 8, 2);
        } else if (eventId == 1) {
            // The base animates back and the head goes. A sticky piston's pull is the mod's.
            world.setBlock(x, y, z, Blocks.piston_extension, direction, 3);
            world.setTileEntity(x, y, z, BlockPistonMoving.getTileEntity(this, direction, direction, false, true));
            world.setBlockToAir(x + Facing.offsetsXForSide[direction], y + Facing.offsetsYForSide[direction],
                    z + Facing.offsetsZForSide[direction]);
        }
        return true;
    }

    public static int getPistonOrientation(int metadata) {
        return metadata & 7;
    }

    public static boolean isExtended(int metadata) {
        return (metadata & 8) != 0;
    }

    // The game's structure checks; the mod replaces both bodies.
    private static boolean canExtend(World world, int x, int y, int z, int direction) {
        return false;
    }

    private boolean tryExtend(World world, int x, int y, int z, int direction) {
        return false;
    }
}
