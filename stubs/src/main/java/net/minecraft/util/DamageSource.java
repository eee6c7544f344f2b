// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.util;

/**
 * Named damage kind with two shared constants.
 */
public class DamageSource {
    public static final DamageSource generic = new DamageSource("generic");
    public static final DamageSource fall = new DamageSource("fall");
    public final String damageType;

    public DamageSource(String damageType) {
        this.damageType = damageType;
    }
}
