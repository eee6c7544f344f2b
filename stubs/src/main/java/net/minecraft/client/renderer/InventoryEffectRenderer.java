// Stand-in of the game's client (Minecraft 1.7.10): the inventory screen's list of active effects,
// left of a 176 x 166 inventory centred on the screen. Text is not drawn.
package net.minecraft.client.renderer;

import java.util.Collection;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;

public class InventoryEffectRenderer extends Gui {
    protected static final ResourceLocation field_147001_a = new ResourceLocation("textures/gui/container/inventory.png");
    public Minecraft mc;
    protected int guiLeft;
    protected int guiTop;

    public void setWorldAndResolution(Minecraft mc, int width, int height) {
        this.mc = mc;
        this.guiLeft = (width - 176) / 2;
        this.guiTop = (height - 166) / 2;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        displayDebuffEffects();
    }

    private void displayDebuffEffects() {
        int left = guiLeft - 124;
        int top = guiTop;
        Collection<PotionEffect> effects = mc.thePlayer.getActivePotionEffects();
        for (Iterator<PotionEffect> iterator = effects.iterator(); iterator.hasNext(); top += 33) {
            PotionEffect effect = iterator.next();
            Potion potion = Potion.potionTypes[effect.getPotionID()];
            mc.getTextureManager().bindTexture(field_147001_a);
            drawTexturedModalRect(left, top, 0, 166, 140, 32);
            if (potion.hasStatusIcon()) {
                int index = potion.getStatusIconIndex();
                drawTexturedModalRect(left + 6, top + 7, index % 8 * 18, 198 + index / 8 * 18, 18, 18);
            }
            // The game writes the effect's name and time here.
        }
    }
}
