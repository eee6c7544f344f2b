// Stand-in of the game (Minecraft 1.7.10): the items that the mod and its tests use.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemPotion;

public class Items {
    public static final Item slime_ball = new Item();
    public static final Item sugar = new Item().setPotionEffect("-0+1-2-3+13");
    public static final ItemPotion potionitem = new ItemPotion();
}
