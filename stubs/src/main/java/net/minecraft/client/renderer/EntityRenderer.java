// Stand-in of the game's client, in the shape of OptiFine's EntityRenderer: its renderWorld draws
// particles before translucent terrain.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.entity.EntityLivingBase;

public class EntityRenderer {
    private String version = "OptiFine_1.7.10_HD";
    private Minecraft mc;

    public EntityRenderer(Minecraft mc) {
        this.mc = mc;
    }

    /**
     * The game's method also draws sky, entities and more; here only the terrain and particle
     * calls are made.
     */
    public void renderWorld(float partialTicks, long finishTimeNano) {
        EffectRenderer effectRenderer = mc.effectRenderer;
        EntityLivingBase entity = mc.renderViewEntity;
        RenderGlobal renderGlobal = mc.renderGlobal;
        renderGlobal.sortAndRender(entity, 0, partialTicks);
        mc.mcProfiler.endStartSection("particles");
        effectRenderer.renderParticles(entity, partialTicks);
        mc.mcProfiler.endStartSection("water");
        renderGlobal.sortAndRender(entity, 1, partialTicks);
        mc.mcProfiler.endStartSection("destroyProgress");
    }
}
