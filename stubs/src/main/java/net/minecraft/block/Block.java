// Stand-in of the game (Minecraft 1.7.10, with Forge's additions).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    public float slipperiness = 0.6F;
    protected Material blockMaterial;
    protected float blockHardness;
    protected IIcon blockIcon;

    protected Block(Material material) {
        this.blockMaterial = material;
    }

    public Block setBlockName(String name) {
        return this;
    }

    public Block setCreativeTab(CreativeTabs tab) {
        return this;
    }

    public Block setHardness(float hardness) {
        this.blockHardness = hardness;
        return this;
    }

    public Block setBlockTextureName(String name) {
        return this;
    }

    public float getBlockHardness(World world, int x, int y, int z) {
        return blockHardness;
    }

    public Material getMaterial() {
        return blockMaterial;
    }

    public int getMobilityFlag() {
        return blockMaterial.getMaterialMobility();
    }

    public boolean hasTileEntity(int metadata) {
        return false;
    }

    /**
     * The game's Block returns true here for every block; this stub asks whether the material
     * blocks movement.
     */
    public boolean isOpaqueCube() {
        return blockMaterial.blocksMovement();
    }

    public int getRenderType() {
        return 0;
    }

    public int getRenderBlockPass() {
        return 0;
    }

    public boolean canRenderInPass(int pass) {
        return pass == getRenderBlockPass();
    }

    /** x, y, z are the neighbour's position on that side. */
    public boolean shouldSideBeRendered(IBlockAccess world, int x, int y, int z, int side) {
        return !world.getBlock(x, y, z).isOpaqueCube();
    }

    public IIcon getIcon(int side, int metadata) {
        return blockIcon;
    }

    public void onFallenUpon(World world, int x, int y, int z, Entity entity, float fallDistance) {
    }

    public void onNeighborBlockChange(World world, int x, int y, int z, Block neighbor) {
    }

    public boolean onBlockEventReceived(World world, int x, int y, int z, int eventId, int eventParameter) {
        return false;
    }

    /**
     * Always one item of this block at the centre, unlike the game, which drops getDrops at a
     * random spot.
     */
    public void dropBlockAsItem(World world, int x, int y, int z, int metadata, int fortune) {
        world.spawnEntityInWorld(new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, new ItemStack(this)));
    }
}
