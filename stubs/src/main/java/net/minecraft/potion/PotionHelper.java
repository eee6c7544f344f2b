// Stand-in of the game (Minecraft 1.7.10). The game's ingredient formulas are richer; here an
// ingredient's effect is a list of "+n" (set bit n) and "-n" (clear bit n) steps.
package net.minecraft.potion;

public class PotionHelper {
    public static int applyIngredient(int damage, String effect) {
        for (String step : effect.split("(?=[+-])")) {
            if (step.length() > 1) {
                int bit = 1 << Integer.parseInt(step.substring(1));
                damage = step.charAt(0) == '+' ? damage | bit : damage & ~bit;
            }
        }
        return damage;
    }
}
