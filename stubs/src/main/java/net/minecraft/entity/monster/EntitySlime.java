// Stand-in of the game (Minecraft 1.7.10).
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntitySlime extends EntityLivingBase {
    private int slimeSize = 1;

    public EntitySlime(World world) {
        super(world);
    }

    /**
     * The game also resizes the slime.
     */
    protected void setSlimeSize(int size) {
        this.slimeSize = size;
    }

    public int getSlimeSize() {
        return slimeSize;
    }
}
