// Stand-in of the game (Minecraft 1.7.10); it measures nothing.
package net.minecraft.profiler;

public class Profiler {
    public void endStartSection(String name) {
    }
}
