/*
 * Checks the oozing effect in the stubbed game. A slime block brews it, while sugar still brews as
 * PotionHelper computes. An entity dying under it leaves two size-2 slimes, but only after its
 * death updates have run. Slimes refuse it, and the inventory's effect list binds and draws its
 * own icon. Spawned slimes are counted in the shared world's loadedEntityList, and the icon test
 * swaps the renderer of the static Minecraft instance.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionHelper;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InGame.class)
public class OozingTest {
    private final World world = new World();

    /**
     * 100 ticks outlasts the 20 updates slimesAfterDeath runs; amplifier 0 is the effect's first
     * level.
     */
    private static PotionEffect oozing() {
        return new PotionEffect(SlimeBlockBackport.oozing.id, 100, 0);
    }

    @Test
    public void anAwkwardPotionBrewedWithASlimeBlockOozes() {
        TileEntityBrewingStand stand = new TileEntityBrewingStand();
        stand.setInventorySlotContents(0, new ItemStack(Items.potionitem, 1, 16));
        stand.setInventorySlotContents(1, new ItemStack(Items.potionitem, 1, 0));
        stand.setInventorySlotContents(3, new ItemStack(SlimeBlockBackport.slimeBlock));
        // A control stand: sugar added to the same damage-16 potion must still give what
        // PotionHelper computes for it.
        TileEntityBrewingStand sugar = new TileEntityBrewingStand();
        sugar.setInventorySlotContents(0, new ItemStack(Items.potionitem, 1, 16));
        sugar.setInventorySlotContents(3, new ItemStack(Items.sugar, 1));
        // 401 updates, ticks 0 through 400, let both brews finish.
        for (int tick = 0; tick <= 400; tick++) {
            stand.updateEntity();
            sugar.updateEntity();
        }
        int damage = stand.getStackInSlot(0).getItemDamage();
        // The brewed damage value must decode first to oozing lasting 3600 ticks, which is three
        // minutes at 20 ticks a second.
        PotionEffect effect = (PotionEffect) Items.potionitem.getEffects(damage).get(0);
        assertEquals(SlimeBlockBackport.oozing.id, effect.getPotionID());
        assertEquals(3600, effect.getDuration());
        assertEquals(0, stand.getStackInSlot(1).getItemDamage());
        assertEquals(PotionHelper.applyIngredient(16, Items.sugar.getPotionEffect(null)),
                sugar.getStackInSlot(0).getItemDamage());
    }

    /**
     * Applies the effect, kills the entity with 20 damage and runs 20 updates before counting. The
     * empty-list check comes before each update, so a slime spawned during the first 19 updates
     * fails the test while one from the 20th passes. Any spawned entity that is not a slime fails
     * the cast, and the clear lets the next call count from zero.
     */
    private int slimesAfterDeath(EntityLivingBase entity, PotionEffect effect) {
        entity.addPotionEffect(effect);
        entity.attackEntityFrom(DamageSource.generic, 20.0F);
        int slimes = 0;
        for (int tick = 1; tick <= 20; tick++) {
            assertEquals(0, world.loadedEntityList.size());
            entity.onUpdate();
        }
        for (Entity spawned : world.loadedEntityList) {
            assertEquals(2, ((EntitySlime) spawned).getSlimeSize());
            slimes++;
        }
        world.loadedEntityList.clear();
        return slimes;
    }

    @Test
    public void whatDiesOozingLeavesTwoSlimesWhenItsAnimationEnds() {
        assertEquals(2, slimesAfterDeath(new EntityLivingBase(world), oozing()));
        // Any other effect on a dying entity must leave no slimes.
        assertEquals(0, slimesAfterDeath(new EntityLivingBase(world), new PotionEffect(Potion.moveSpeed.id, 100, 0)));
        assertEquals(2, slimesAfterDeath(new EntityPlayerMP(world), oozing()));
    }

    @Test
    public void slimesCannotOoze() {
        EntitySlime slime = new EntitySlime(world);
        slime.addPotionEffect(oozing());
        // Speed is kept, so the slime refuses oozing alone, not every effect.
        slime.addPotionEffect(new PotionEffect(Potion.moveSpeed.id, 100, 0));
        assertFalse(slime.isPotionActive(SlimeBlockBackport.oozing));
        assertTrue(slime.isPotionActive(Potion.moveSpeed));
    }

    @Test
    public void theEffectListDrawsTheOozingIcon() {
        final List<String> bound = new ArrayList<String>();
        Minecraft mc = Minecraft.getMinecraft();
        mc.renderEngine = new TextureManager() {
            @Override
            public void bindTexture(ResourceLocation location) {
                bound.add(location.toString());
            }
        };
        mc.thePlayer = new EntityLivingBase(world);
        mc.thePlayer.addPotionEffect(oozing());
        // guiLeft is (448 - 176) / 2 = 136, and the list starts 124 left of that; guiTop is (186 -
        // 166) / 2.
        InventoryEffectRenderer screen = new InventoryEffectRenderer();
        // The list's left is 12 and its top 10.
        screen.setWorldAndResolution(mc, 448, 186);
        screen.drawScreen(0, 0, 0.0F);
        // The last draw is the icon at left + 6, top + 7, which is 18, 17, with a size of 18.
        // drawRect adds its lower-left corner first, (18, 35), and its upper-right corner third,
        // (36, 17).
        List<double[]> icon = Tessellator.instance.drawn.get(Tessellator.instance.drawn.size() - 1);
        assertEquals("[minecraft:textures/gui/container/inventory.png, slimeblockbackport:textures/gui/oozing.png]",
                bound.toString());
        assertEquals("[18.0, 35.0, 0.0]", java.util.Arrays.toString(icon.get(0)));
        assertEquals("[36.0, 17.0, 0.0]", java.util.Arrays.toString(icon.get(2)));
    }
}
