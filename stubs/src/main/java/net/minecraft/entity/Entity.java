// Stand-in of the game (Minecraft 1.7.10). Its moveEntity stops the entity on top of a block below;
// the calls around that are where the game makes them.
package net.minecraft.entity;

import net.minecraft.block.Block;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class Entity {
    public World worldObj;
    public double posX;
    public double posY;
    public double posZ;
    public double motionX;
    public double motionY;
    public double motionZ;
    public boolean onGround;
    public boolean isDead;
    public float fallDistance;
    public float width = 0.6F;
    public float height = 1.8F;
    public final AxisAlignedBB boundingBox = AxisAlignedBB.getBoundingBox(0, 0, 0, 0, 0, 0);
    private boolean sneaking;

    public Entity(World world) {
        this.worldObj = world;
    }

    public void setPosition(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        double half = width / 2.0F;
        boundingBox.setBounds(x - half, y, z - half, x + half, y + height, z + half);
    }

    /**
     * Only a downward move is stopped here, and only by the column of blocks under posX and posZ.
     * The game clips the bounding box against blocks on all three axes.
     */
    public void moveEntity(double x, double y, double z) {
        double wantedY = y;
        if (y < 0.0D) {
            int blockX = (int) Math.floor(posX);
            int blockZ = (int) Math.floor(posZ);
            for (int blockY = (int) Math.floor(posY) - 1; blockY + 1 > posY + y; blockY--) {
                if (worldObj.getBlock(blockX, blockY, blockZ).getMaterial().blocksMovement()) {
                    y = Math.max(y, blockY + 1 - posY);
                    break;
                }
            }
        }
        setPosition(posX + x, posY + y, posZ + z);
        this.onGround = wantedY != y && wantedY < 0.0D;
        updateFallState(y, onGround);
        if (wantedY != y) {
            this.motionY = 0.0D;
        }
        doBlockCollisions();
    }

    protected void updateFallState(double distanceFallenThisTick, boolean onGround) {
        if (onGround) {
            if (fallDistance > 0.0F) {
                int x = (int) Math.floor(posX);
                int y = (int) Math.floor(boundingBox.minY - 0.2D);
                int z = (int) Math.floor(posZ);
                Block block = worldObj.getBlock(x, y, z);
                block.onFallenUpon(worldObj, x, y, z, this, fallDistance);
                fall(fallDistance);
                fallDistance = 0.0F;
            }
        } else if (distanceFallenThisTick < 0.0D) {
            fallDistance -= distanceFallenThisTick;
        }
    }

    protected void fall(float distance) {
    }

    /**
     * Empty here, whereas the game calls onEntityCollidedWithBlock for each block inside the
     * bounding box.
     */
    protected void doBlockCollisions() {
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setDead() {
        this.isDead = true;
    }

    public void onUpdate() {
    }
}
