// Stand-in of the game's client (Minecraft 1.7.10): rectangles go to the Tessellator.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.Tessellator;

public class Gui {
    /**
     * u and v are ignored, unlike the game, which turns them into texture coordinates.
     */
    public void drawTexturedModalRect(int x, int y, int u, int v, int width, int height) {
        drawRect(x, y, width, height);
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth,
            float textureHeight) {
        drawRect(x, y, width, height);
    }

    private static void drawRect(int x, int y, int width, int height) {
        Tessellator tessellator = Tessellator.instance;
        tessellator.startDrawingQuads();
        tessellator.addVertexWithUV(x, y + height, 0, 0, 0);
        tessellator.addVertexWithUV(x + width, y + height, 0, 0, 0);
        tessellator.addVertexWithUV(x + width, y, 0, 0, 0);
        tessellator.addVertexWithUV(x, y, 0, 0, 0);
        tessellator.draw();
    }
}
