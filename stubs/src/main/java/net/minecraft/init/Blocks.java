// Stand-in of the game (Minecraft 1.7.10): the blocks that the mod and its tests use.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockPistonBase;
import net.minecraft.block.BlockPistonMoving;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block air = new Block(Material.air) {};
    public static final Block stone = new Block(Material.rock) {}.setHardness(1.5F);
    public static final Block obsidian = new Block(Material.rock) {}.setHardness(50.0F);
    /**
     * The game's redstone block has Material.iron, not rock.
     */
    public static final Block redstone_block = new Block(Material.rock) {}.setHardness(5.0F);
    public static final Block yellow_flower = new Block(Material.plants) {};
    public static final BlockPistonBase piston = new BlockPistonBase(false);
    public static final BlockPistonBase sticky_piston = new BlockPistonBase(true);
    public static final Block piston_head = new Block(Material.piston) {};
    public static final BlockPistonMoving piston_extension = new BlockPistonMoving();
}
