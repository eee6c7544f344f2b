// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemStack {
    public int stackSize;
    private final Item item;
    private int itemDamage;

    public ItemStack(Block block) {
        this(Item.getItemFromBlock(block), 1, 0);
    }

    public ItemStack(Item item, int stackSize) {
        this(item, stackSize, 0);
    }

    public ItemStack(Item item, int stackSize, int damage) {
        this.item = item;
        this.stackSize = stackSize;
        // Negative damage stays here, unlike the game, which makes it 0.
        this.itemDamage = damage;
    }

    public Item getItem() {
        return item;
    }

    public int getItemDamage() {
        return itemDamage;
    }

    public void setItemDamage(int damage) {
        this.itemDamage = damage;
    }
}
