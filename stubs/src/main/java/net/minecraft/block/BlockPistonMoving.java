// Stand-in of the game (Minecraft 1.7.10): the block that stands where a piston moves a block.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityPiston;

public class BlockPistonMoving extends Block {
    public BlockPistonMoving() {
        super(Material.piston);
    }

    @Override
    public boolean hasTileEntity(int metadata) {
        return true;
    }

    public static TileEntity getTileEntity(Block block, int metadata, int orientation, boolean extending,
            boolean renderHead) {
        return new TileEntityPiston(block, metadata, orientation, extending, renderHead);
    }
}
