// Stand-in of the game (Minecraft 1.7.10): a block on its way, placed when its progress is whole.
package net.minecraft.tileentity;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

public class TileEntityPiston extends TileEntity {
    private Block storedBlock;
    private int storedMetadata;
    private int storedOrientation;
    private boolean extending;
    private float progress;
    private float lastProgress;

    public TileEntityPiston(Block block, int metadata, int orientation, boolean extending, boolean renderHead) {
        this.storedBlock = block;
        this.storedMetadata = metadata;
        this.storedOrientation = orientation;
        this.extending = extending;
    }

    public Block getStoredBlockID() {
        return storedBlock;
    }

    public boolean isExtending() {
        return extending;
    }

    public int getPistonOrientation() {
        return storedOrientation;
    }

    // The game pushes the entities in the block's way here; the mod replaces the body.
    private void updatePushedObjects(float progress, float step) {
    }

    /** Ends the move at once. */
    public void clearPistonTileEntity() {
        if (worldObj != null) {
            lastProgress = progress = 1.0F;
            worldObj.removeTileEntity(xCoord, yCoord, zCoord);
            if (worldObj.getBlock(xCoord, yCoord, zCoord) == Blocks.piston_extension) {
                worldObj.setBlock(xCoord, yCoord, zCoord, storedBlock, storedMetadata, 3);
            }
        }
    }

    @Override
    public void updateEntity() {
        lastProgress = progress;
        if (lastProgress >= 1.0F) {
            updatePushedObjects(1.0F, 0.25F);
            clearPistonTileEntity();
        } else {
            progress = Math.min(progress + 0.5F, 1.0F);
            if (extending) {
                updatePushedObjects(progress, progress - lastProgress + 0.0625F);
            }
        }
    }
}
