// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;

public class Item {
    private static final Map<Block, Item> blockItems = new HashMap<Block, Item>();
    private String potionEffect;

    /**
     * Unknown blocks get a new ItemBlock here, whereas the game returns null.
     */
    public static Item getItemFromBlock(Block block) {
        Item item = blockItems.get(block);
        if (item == null) {
            item = new ItemBlock(block);
            blockItems.put(block, item);
        }
        return item;
    }

    /** The registry's part, which the game's item registry does. */
    public static void registerItemBlock(Block block, ItemBlock item) {
        blockItems.put(block, item);
    }

    public Item setPotionEffect(String effect) {
        this.potionEffect = effect;
        return this;
    }

    public String getPotionEffect(ItemStack stack) {
        return potionEffect;
    }

    public boolean isPotionIngredient(ItemStack stack) {
        return getPotionEffect(stack) != null;
    }
}
