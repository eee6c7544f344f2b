// Stand-in of Forge's mod loader (FML): registers blocks with their items; it keeps no recipes.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

public class GameRegistry {
    /**
     * Here the name only labels the error; FML also registers the block and item under it.
     */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        try {
            Item.registerItemBlock(block, itemClass.getConstructor(Block.class).newInstance(block));
        } catch (Exception e) {
            throw new RuntimeException("Could not create the item of block " + name, e);
        }
        return block;
    }

    public static void addRecipe(ItemStack output, Object... params) {
    }

    public static void addShapelessRecipe(ItemStack output, Object... params) {
    }
}
