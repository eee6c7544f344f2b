// Stand-in of the game (Minecraft 1.7.10). The game works a potion's effects out of its damage bits
// into this cache; the stand-in knows only the effects entered in it.
package net.minecraft.item;

import java.util.HashMap;
import java.util.List;

public class ItemPotion extends Item {
    private HashMap<Integer, List<?>> effectCache = new HashMap<Integer, List<?>>();

    public List<?> getEffects(int damage) {
        return effectCache.get(damage);
    }
}
