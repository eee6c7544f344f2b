// Stand-in of the game's client (Minecraft 1.7.10): what its renderers and screens reach.
package net.minecraft.client;

import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.profiler.Profiler;

public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();
    public TextureManager renderEngine = new TextureManager();
    /**
     * The game types this field as EntityClientPlayerMP; the stub takes any living entity.
     */
    public EntityLivingBase thePlayer;
    public EntityLivingBase renderViewEntity;
    public EffectRenderer effectRenderer = new EffectRenderer();
    public RenderGlobal renderGlobal = new RenderGlobal();
    public final Profiler mcProfiler = new Profiler();

    public static Minecraft getMinecraft() {
        return theMinecraft;
    }

    public TextureManager getTextureManager() {
        return renderEngine;
    }
}
