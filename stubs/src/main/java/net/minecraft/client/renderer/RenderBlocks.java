// Stand-in of the game's client (Minecraft 1.7.10): blocks are drawn as the faces of the render bounds,
// each face a quad on the Tessellator. Render type 0 is the plain cube; no other type is drawn here.
package net.minecraft.client.renderer;

import net.minecraft.block.Block;
import net.minecraft.util.Facing;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

public class RenderBlocks {
    public IBlockAccess blockAccess;
    public boolean renderAllFaces;
    public double renderMinX;
    public double renderMinY;
    public double renderMinZ;
    public double renderMaxX = 1.0D;
    public double renderMaxY = 1.0D;
    public double renderMaxZ = 1.0D;

    public RenderBlocks(IBlockAccess blockAccess) {
        this.blockAccess = blockAccess;
    }

    public RenderBlocks() {
    }

    public void setRenderBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        renderMinX = minX;
        renderMinY = minY;
        renderMinZ = minZ;
        renderMaxX = maxX;
        renderMaxY = maxY;
        renderMaxZ = maxZ;
    }

    /**
     * Bounds are always reset to a full cube here, and only render type 0 draws. The game takes
     * the bounds from the block and draws many render types.
     */
    public boolean renderBlockByRenderType(Block block, int x, int y, int z) {
        setRenderBounds(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
        return block.getRenderType() == 0 && renderStandardBlock(block, x, y, z);
    }

    public boolean renderStandardBlock(Block block, int x, int y, int z) {
        boolean drawn = false;
        for (int side = 0; side < 6; side++) {
            if (renderAllFaces || block.shouldSideBeRendered(blockAccess, x + Facing.offsetsXForSide[side],
                    y + Facing.offsetsYForSide[side], z + Facing.offsetsZForSide[side], side)) {
                drawFace(side, x, y, z);
                drawn = true;
            }
        }
        return drawn;
    }

    /** The game draws the item's faces; the stand-in draws no item. */
    public void renderBlockAsItem(Block block, int metadata, float brightness) {
    }

    /**
     * The game also answers true for several other render types.
     */
    public static boolean renderItemIn3d(int renderType) {
        return renderType == 0;
    }

    public IIcon getBlockIconFromSide(Block block, int side) {
        return block.getIcon(side, 0);
    }

    public void renderFaceYNeg(Block block, double x, double y, double z, IIcon icon) {
        drawFace(0, x, y, z);
    }

    public void renderFaceYPos(Block block, double x, double y, double z, IIcon icon) {
        drawFace(1, x, y, z);
    }

    public void renderFaceZNeg(Block block, double x, double y, double z, IIcon icon) {
        drawFace(2, x, y, z);
    }

    public void renderFaceZPos(Block block, double x, double y, double z, IIcon icon) {
        drawFace(3, x, y, z);
    }

    public void renderFaceXNeg(Block block, double x, double y, double z, IIcon icon) {
        drawFace(4, x, y, z);
    }

    public void renderFaceXPos(Block block, double x, double y, double z, IIcon icon) {
        drawFace(5, x, y, z);
    }

    /**
     * Every vertex gets UV 0, 0 and no light here, unlike the game, which maps the icon and lights
     * each face.
     */
    private void drawFace(int side, double x, double y, double z) {
        double[] min = {x + renderMinX, y + renderMinY, z + renderMinZ};
        double[] max = {x + renderMaxX, y + renderMaxY, z + renderMaxZ};
        // The face lies on one axis (y, z or x for sides 0-1, 2-3, 4-5) and spans the other two.
        int axis = (side / 2 + 1) % 3;
        for (int corner = 0; corner < 4; corner++) {
            double[] vertex = new double[3];
            vertex[axis] = side % 2 == 0 ? min[axis] : max[axis];
            vertex[(axis + 1) % 3] = corner < 2 ? min[(axis + 1) % 3] : max[(axis + 1) % 3];
            vertex[(axis + 2) % 3] = corner == 1 || corner == 2 ? max[(axis + 2) % 3] : min[(axis + 2) % 3];
            Tessellator.instance.addVertexWithUV(vertex[0], vertex[1], vertex[2], 0.0D, 0.0D);
        }
    }
}
