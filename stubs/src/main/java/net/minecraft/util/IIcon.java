// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.util;

public interface IIcon {
}
