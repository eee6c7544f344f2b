// Stand-in of Forge.
package net.minecraftforge.client;

/**
 * Reads the pass last given to ForgeHooksClient.setRenderPass.
 */
public class MinecraftForgeClient {
    public static int getRenderPass() {
        return ForgeHooksClient.renderPass;
    }
}
