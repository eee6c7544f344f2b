package com.example.slimeblockbackport.client;

import com.example.slimeblockbackport.BlockSlime;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.client.MinecraftForgeClient;

/**
 * Asked first by the patched RenderBlocks. The slime block is an inner cube, drawn with the opaque
 * blocks in pass 0, inside a translucent shell drawn in pass 1. Any other block is left to the game.
 */
public class SlimeBlockRenderHooks {
    private static final double INNER_MIN = 3.0D / 16.0D;
    private static final double INNER_MAX = 13.0D / 16.0D;

    public static boolean renderCustomWorldBlock(RenderBlocks renderer, Block block, int x, int y, int z) {
        if (!(block instanceof BlockSlime)) {
            return false;
        }
        if (MinecraftForgeClient.getRenderPass() == 0) {
            // The inner cube never touches a neighbour, so none of its faces is left out.
            boolean renderAllFaces = renderer.renderAllFaces;
            renderer.renderAllFaces = true;
            renderer.setRenderBounds(INNER_MIN, INNER_MIN, INNER_MIN, INNER_MAX, INNER_MAX, INNER_MAX);
            renderer.renderStandardBlock(block, x, y, z);
            renderer.renderAllFaces = renderAllFaces;
        } else {
            // Faces against another slime block are left out by BlockSlime.shouldSideBeRendered.
            renderer.setRenderBounds(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
            renderer.renderStandardBlock(block, x, y, z);
        }
        return true;
    }

    public static boolean renderCustomInventoryBlock(RenderBlocks renderer, Block block, int metadata) {
        if (!(block instanceof BlockSlime)) {
            return false;
        }
        renderItemCube(renderer, block, INNER_MIN, INNER_MAX);
        renderItemCube(renderer, block, 0.0D, 1.0D);
        return true;
    }

    public static boolean shouldRenderItemIn3d(int renderType) {
        return renderType == BlockSlime.RENDER_TYPE;
    }

    private static void renderItemCube(RenderBlocks renderer, Block block, double min, double max) {
        Tessellator tessellator = Tessellator.instance;
        renderer.setRenderBounds(min, min, min, max, max, max);
        tessellator.startDrawingQuads();
        renderer.renderFaceYNeg(block, 0.0D, 0.0D, 0.0D, renderer.getBlockIconFromSide(block, 0));
        renderer.renderFaceYPos(block, 0.0D, 0.0D, 0.0D, renderer.getBlockIconFromSide(block, 1));
        renderer.renderFaceZNeg(block, 0.0D, 0.0D, 0.0D, renderer.getBlockIconFromSide(block, 2));
        renderer.renderFaceZPos(block, 0.0D, 0.0D, 0.0D, renderer.getBlockIconFromSide(block, 3));
        renderer.renderFaceXNeg(block, 0.0D, 0.0D, 0.0D, renderer.getBlockIconFromSide(block, 4));
        renderer.renderFaceXPos(block, 0.0D, 0.0D, 0.0D, renderer.getBlockIconFromSide(block, 5));
        tessellator.draw();
    }
}
