// Stand-in of the game's client (Minecraft 1.7.10); it draws nothing.
package net.minecraft.client.renderer;

import net.minecraft.entity.EntityLivingBase;

public class RenderGlobal {
    /** Draws the terrain of one render pass. */
    public int sortAndRender(EntityLivingBase entity, int pass, double partialTicks) {
        return 0;
    }
}
