package com.example.slimeblockbackport.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.util.ResourceLocation;

/** Draws the Oozing icon in the inventory's effect list, which the game's status icon sheet lacks. */
public class OozingIconHooks {
    private static final ResourceLocation ICON = new ResourceLocation("slimeblockbackport:textures/gui/oozing.png");

    /** x, y: the icon's top-left corner. */
    public static void drawIcon(int x, int y) {
        Minecraft.getMinecraft().getTextureManager().bindTexture(ICON);
        Gui.func_146110_a(x, y, 0.0F, 0.0F, 18, 18, 18.0F, 18.0F);
    }
}
