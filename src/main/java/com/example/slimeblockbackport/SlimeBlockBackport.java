/*
 * Registers the slime block with its own item and, when the setting allows, Oozing on the first
 * free potion id, then adds a recipe of nine slime balls to one block and one back. Both static
 * fields stay null until preInit runs.
 */
package com.example.slimeblockbackport;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.block.Block;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;

@Mod(modid = SlimeBlockBackport.MODID, name = "Slime Block Backport", version = "1.0")
public class SlimeBlockBackport {
    public static final String MODID = "slimeblockbackport";

    /** The patched game code reads both fields. */
    public static Block slimeBlock;
    public static Potion oozing;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        slimeBlock = new BlockSlime();
        GameRegistry.registerBlock(slimeBlock, BlockSlime.ItemSlimeBlock.class, "slime");

        if (SlimeBlockBackportConfig.enableOozing) {
            // Id 0 means no effect to the game, so the search starts at 1.
            for (int id = 1; id < Potion.potionTypes.length; id++) {
                // With no free id the loop ends and oozing stays null, as with the setting off, so
                // the slime block is no brewing ingredient.
                if (Potion.potionTypes[id] == null) {
                    oozing = new Potion(id, true, 0x6BB85C) {
                    }.setPotionName("potion.oozing");
                    // Must come after oozing is set, since it reads oozing.id.
                    OozingPotionHooks.addOozingPotionEffects();
                    break;
                }
            }
        }
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        GameRegistry.addRecipe(new ItemStack(slimeBlock), "###", "###", "###", '#', Items.slime_ball);
        GameRegistry.addShapelessRecipe(new ItemStack(Items.slime_ball, 9), slimeBlock);
    }
}
