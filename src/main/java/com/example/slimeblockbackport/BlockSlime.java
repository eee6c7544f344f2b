package com.example.slimeblockbackport;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * The slime block. Its bounce and slowdown live in SlimeBlockHooks, which the patched Entity calls, and
 * its drawing in SlimeBlockRenderHooks.
 */
public class BlockSlime extends Block {
    /** A render type of its own, so that none of the game's renderers takes the block. */
    public static final int RENDER_TYPE = 4242;

    public BlockSlime() {
        super(Material.clay);
        setBlockName("slime");
        setCreativeTab(CreativeTabs.tabDecorations);
        setHardness(0.0F);
        setBlockTextureName(SlimeBlockBackport.MODID + ":slime");
        slipperiness = 0.8F;
    }

    /** The game applies the fall right after this, so a cleared distance does no damage. */
    @Override
    public void onFallenUpon(World world, int x, int y, int z, Entity entity, float fallDistance) {
        if (!entity.isSneaking()) {
            entity.fallDistance = 0.0F;
        }
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public int getRenderType() {
        return RENDER_TYPE;
    }

    /** The translucent shell; the inner cube is drawn in pass 0 too. */
    @Override
    public int getRenderBlockPass() {
        return 1;
    }

    @Override
    public boolean canRenderInPass(int pass) {
        return pass == 0 || pass == 1;
    }

    /** Joined slime blocks show no shell between them. */
    @Override
    public boolean shouldSideBeRendered(IBlockAccess world, int x, int y, int z, int side) {
        return world.getBlock(x, y, z) != this && super.shouldSideBeRendered(world, x, y, z, side);
    }

    /** The slime block's item, which the brewing stand takes while the Oozing potion exists. */
    public static class ItemSlimeBlock extends ItemBlock {
        public ItemSlimeBlock(Block block) {
            super(block);
        }

        @Override
        public boolean isPotionIngredient(ItemStack stack) {
            return SlimeBlockBackport.oozing != null;
        }
    }
}
