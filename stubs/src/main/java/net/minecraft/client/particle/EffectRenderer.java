// Stand-in of the game's client (Minecraft 1.7.10); it draws nothing.
package net.minecraft.client.particle;

import net.minecraft.entity.Entity;

public class EffectRenderer {
    public void renderParticles(Entity entity, float partialTicks) {
    }
}
