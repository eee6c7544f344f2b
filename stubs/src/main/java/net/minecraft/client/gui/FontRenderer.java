// Stand-in of the game's client (Minecraft 1.7.10); it draws nothing.
package net.minecraft.client.gui;

public class FontRenderer {
    public int drawStringWithShadow(String text, int x, int y, int color) {
        return x;
    }
}
