// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.block.material;

public class Material {
    public static final Material air = new Material(false, 0);
    public static final Material rock = new Material(true, 0);
    public static final Material clay = new Material(true, 0);
    public static final Material plants = new Material(false, 1);
    public static final Material piston = new Material(true, 2);
    private final boolean solid;
    private final int mobility;

    /**
     * The game's constructor takes a map colour; here solidity and mobility are given directly.
     */
    public Material(boolean solid, int mobility) {
        this.solid = solid;
        this.mobility = mobility;
    }

    public boolean blocksMovement() {
        return solid;
    }

    /** 0: pushed by pistons, 1: broken by them, 2: stops them. */
    public int getMaterialMobility() {
        return mobility;
    }
}
