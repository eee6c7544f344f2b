// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.tileentity;

import net.minecraft.world.World;

/**
 * Holds a world and block position; updateEntity does nothing.
 */
public class TileEntity {
    protected World worldObj;
    public int xCoord;
    public int yCoord;
    public int zCoord;

    public World getWorldObj() {
        return worldObj;
    }

    public void setWorldObj(World world) {
        this.worldObj = world;
    }

    public void updateEntity() {
    }
}
