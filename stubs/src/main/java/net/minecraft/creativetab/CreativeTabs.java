// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs tabDecorations = new CreativeTabs();
}
