// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.world;

import net.minecraft.block.Block;

public interface IBlockAccess {
    Block getBlock(int x, int y, int z);
}
