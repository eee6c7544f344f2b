// Stand-in of the game (Minecraft 1.7.10): the potion table.
package net.minecraft.potion;

public class Potion {
    public static final Potion[] potionTypes = new Potion[32];
    public static final Potion moveSpeed = new Potion(1, false, 8171462).setPotionName("potion.moveSpeed")
            .setIconIndex(0, 0);
    public final int id;
    private int statusIconIndex = -1;

    protected Potion(int id, boolean isBadEffect, int liquidColor) {
        this.id = id;
        potionTypes[id] = this;
    }

    /**
     * The name is dropped here, whereas the game keeps it.
     */
    public Potion setPotionName(String name) {
        return this;
    }

    protected Potion setIconIndex(int column, int row) {
        this.statusIconIndex = column + row * 8;
        return this;
    }

    public boolean hasStatusIcon() {
        return statusIconIndex >= 0;
    }

    public int getStatusIconIndex() {
        return statusIconIndex;
    }
}
