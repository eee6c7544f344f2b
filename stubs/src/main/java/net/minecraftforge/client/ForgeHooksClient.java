// Stand-in of Forge: the render pass that the world renderer is drawing.
package net.minecraftforge.client;

public class ForgeHooksClient {
    static int renderPass = -1;

    public static void setRenderPass(int pass) {
        renderPass = pass;
    }
}
