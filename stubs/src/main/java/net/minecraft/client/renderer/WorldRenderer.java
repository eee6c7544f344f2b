// Stand-in of the game's client, in the shape of OptiFine's WorldRenderer: one 16-block section drawn
// pass by pass, where a block is drawn only in the pass that it reports.
package net.minecraft.client.renderer;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraftforge.client.ForgeHooksClient;

public class WorldRenderer {
    public World worldObj;
    public int posX;
    public int posY;
    public int posZ;

    public WorldRenderer(World world, int x, int y, int z) {
        this.worldObj = world;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    /**
     * The world's light and the section's tile entities are left out here. The game's renderer
     * collects tile entities and draws into a display list.
     */
    public void updateRenderer() {
        RenderBlocks renderBlocks = new RenderBlocks(worldObj);
        for (int pass = 0; pass < 2; pass++) {
            boolean laterPass = false;
            ForgeHooksClient.setRenderPass(pass);
            Tessellator.instance.startDrawingQuads();
            for (int y = posY; y < posY + 16; y++) {
                for (int z = posZ; z < posZ + 16; z++) {
                    for (int x = posX; x < posX + 16; x++) {
                        Block block = worldObj.getBlock(x, y, z);
                        if (block == Blocks.air) {
                            continue;
                        }
                        int blockPass = block.getRenderBlockPass();
                        if (blockPass != pass) {
                            laterPass = true;
                            continue;
                        }
                        if (blockPass == pass) {
                            renderBlocks.renderBlockByRenderType(block, x, y, z);
                        }
                    }
                }
            }
            Tessellator.instance.draw();
            if (!laterPass) {
                break;
            }
        }
        ForgeHooksClient.setRenderPass(-1);
    }
}
