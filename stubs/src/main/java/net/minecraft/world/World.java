// Stand-in of the game (Minecraft 1.7.10): blocks, metadata and tile entities by position, and the
// entities in it. Block events run at once, and a redstone block powers its neighbours.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Facing;

public class World implements IBlockAccess {
    public boolean isRemote;
    public final List<Entity> loadedEntityList = new ArrayList<Entity>();
    private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
    private final Map<List<Integer>, Integer> metadata = new HashMap<List<Integer>, Integer>();
    private final Map<List<Integer>, TileEntity> tileEntities = new HashMap<List<Integer>, TileEntity>();

    private static List<Integer> at(int x, int y, int z) {
        return Arrays.asList(x, y, z);
    }

    public Block getBlock(int x, int y, int z) {
        Block block = blocks.get(at(x, y, z));
        return block == null ? Blocks.air : block;
    }

    public int getBlockMetadata(int x, int y, int z) {
        Integer value = metadata.get(at(x, y, z));
        return value == null ? 0 : value;
    }

    public int getHeight() {
        return 256;
    }

    /**
     * Flags are ignored here, no neighbour is updated and no tile entity is created, and the
     * result is always true.
     */
    public boolean setBlock(int x, int y, int z, Block block, int meta, int flags) {
        blocks.put(at(x, y, z), block);
        metadata.put(at(x, y, z), meta);
        tileEntities.remove(at(x, y, z));
        return true;
    }

    public boolean setBlock(int x, int y, int z, Block block) {
        return setBlock(x, y, z, block, 0, 3);
    }

    public boolean setBlockToAir(int x, int y, int z) {
        return setBlock(x, y, z, Blocks.air, 0, 3);
    }

    public boolean setBlockMetadataWithNotify(int x, int y, int z, int meta, int flags) {
        metadata.put(at(x, y, z), meta);
        return true;
    }

    public TileEntity getTileEntity(int x, int y, int z) {
        return tileEntities.get(at(x, y, z));
    }

    public void setTileEntity(int x, int y, int z, TileEntity tileEntity) {
        tileEntity.setWorldObj(this);
        tileEntity.xCoord = x;
        tileEntity.yCoord = y;
        tileEntity.zCoord = z;
        tileEntities.put(at(x, y, z), tileEntity);
    }

    public void removeTileEntity(int x, int y, int z) {
        tileEntities.remove(at(x, y, z));
    }

    public void addBlockEvent(int x, int y, int z, Block block, int eventId, int eventParameter) {
        if (getBlock(x, y, z) == block) {
            block.onBlockEventReceived(this, x, y, z, eventId, eventParameter);
        }
    }

    /**
     * Only an adjacent redstone block counts here, whereas the game asks every neighbour for its
     * power.
     */
    public boolean isBlockIndirectlyGettingPowered(int x, int y, int z) {
        for (int side = 0; side < 6; side++) {
            if (getBlock(x + Facing.offsetsXForSide[side], y + Facing.offsetsYForSide[side],
                    z + Facing.offsetsZForSide[side]) == Blocks.redstone_block) {
                return true;
            }
        }
        return false;
    }

    /** One tick of the tile entities. */
    public void updateEntities() {
        for (TileEntity tileEntity : new ArrayList<TileEntity>(tileEntities.values())) {
            tileEntity.updateEntity();
        }
    }

    /**
     * The entity is always added and the result is always true here, whereas the game first checks
     * that the entity's chunk is loaded.
     */
    public boolean spawnEntityInWorld(Entity entity) {
        loadedEntityList.add(entity);
        return true;
    }

    public List<Entity> getEntitiesWithinAABBExcludingEntity(Entity excluded, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : loadedEntityList) {
            if (entity != excluded && entity.boundingBox.intersectsWith(box)) {
                found.add(entity);
            }
        }
        return found;
    }

    /**
     * Does nothing here, whereas the game passes particles to its world listeners.
     */
    public void spawnParticle(String name, double x, double y, double z, double motionX, double motionY,
            double motionZ) {
    }
}
