// Stand-in of the game (Minecraft 1.7.10): slots 0 to 2 hold potions, slot 3 the ingredient.
package net.minecraft.tileentity;

import net.minecraft.item.ItemPotion;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionHelper;

public class TileEntityBrewingStand extends TileEntity {
    private ItemStack[] brewingItemStacks = new ItemStack[4];
    private int brewTime;

    @Override
    public void updateEntity() {
        // Once started, the count runs on here. The game stops the brew if canBrew fails or the
        // ingredient changes.
        if (brewTime > 0) {
            if (--brewTime == 0) {
                brewPotions();
            }
        } else if (canBrew()) {
            brewTime = 400;
        }
    }

    private boolean canBrew() {
        ItemStack ingredient = brewingItemStacks[3];
        if (ingredient == null || !ingredient.getItem().isPotionIngredient(ingredient)) {
            return false;
        }
        // Only the damage value is compared here, whereas the game also compares the effect lists.
        for (int i = 0; i < 3; i++) {
            ItemStack potion = brewingItemStacks[i];
            if (potion != null && potion.getItem() instanceof ItemPotion
                    && getPotionResult(potion.getItemDamage(), ingredient) != potion.getItemDamage()) {
                return true;
            }
        }
        return false;
    }

    private void brewPotions() {
        ItemStack ingredient = brewingItemStacks[3];
        for (int i = 0; i < 3; i++) {
            ItemStack potion = brewingItemStacks[i];
            if (potion != null && potion.getItem() instanceof ItemPotion) {
                potion.setItemDamage(getPotionResult(potion.getItemDamage(), ingredient));
            }
        }
        if (--ingredient.stackSize <= 0) {
            brewingItemStacks[3] = null;
        }
    }

    private int getPotionResult(int damage, ItemStack ingredient) {
        return ingredient == null ? damage : ingredient.getItem().isPotionIngredient(ingredient)
                ? PotionHelper.applyIngredient(damage, ingredient.getItem().getPotionEffect(ingredient)) : damage;
    }

    public ItemStack getStackInSlot(int slot) {
        return brewingItemStacks[slot];
    }

    public void setInventorySlotContents(int slot, ItemStack stack) {
        brewingItemStacks[slot] = stack;
    }
}
