// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.potion;

public class PotionEffect {
    private final int potionID;
    private final int duration;

    /**
     * The game keeps the amplifier.
     */
    public PotionEffect(int potionID, int duration, int amplifier) {
        this.potionID = potionID;
        this.duration = duration;
    }

    public int getPotionID() {
        return potionID;
    }

    public int getDuration() {
        return duration;
    }
}
