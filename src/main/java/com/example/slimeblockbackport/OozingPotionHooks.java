package com.example.slimeblockbackport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionHelper;

/** Replaces TileEntityBrewingStand.getPotionResult: an awkward potion brewed with a slime block oozes. */
public class OozingPotionHooks {
    public static final int AWKWARD_POTION = 16;
    /** Bit 13 makes it a drinkable potion; bit 12, which none of the game's potions use, makes it Oozing. */
    public static final int OOZING_POTION = 8192 | 4096;
    private static final int OOZING_DURATION = 3600;

    public static int getPotionResult(int damage, ItemStack ingredient) {
        if (ingredient == null) {
            return damage;
        }
        Item item = ingredient.getItem();
        if (damage == AWKWARD_POTION && item == Item.getItemFromBlock(SlimeBlockBackport.slimeBlock)) {
            return OOZING_POTION;
        }
        // As the game brews; the slime block is an ingredient with no effect of its own.
        String effect = item.getPotionEffect(ingredient);
        return item.isPotionIngredient(ingredient) && effect != null ? PotionHelper.applyIngredient(damage, effect) : damage;
    }

    /** The potion item names and applies the effects that its private cache holds for a damage value. */
    @SuppressWarnings("unchecked")
    static void addOozingPotionEffects() {
        List<PotionEffect> effects = new ArrayList<PotionEffect>();
        effects.add(new PotionEffect(SlimeBlockBackport.oozing.id, OOZING_DURATION, 0));
        try {
            Field effectCache;
            try {
                effectCache = ItemPotion.class.getDeclaredField("effectCache");
            } catch (NoSuchFieldException exception) {
                // The released game's searge name.
                effectCache = ItemPotion.class.getDeclaredField("field_77836_a");
            }
            effectCache.setAccessible(true);
            ((Map<Integer, List<PotionEffect>>) effectCache.get(Items.potionitem)).put(OOZING_POTION, effects);
        } catch (ReflectiveOperationException exception) {
            throw new RuntimeException("[Slime Block Backport] Could not register the Oozing potion", exception);
        }
    }
}
