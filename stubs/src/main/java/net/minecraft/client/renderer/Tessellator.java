// Stand-in of the game's client (Minecraft 1.7.10): instead of drawing, it keeps what each draw()
// drew, as {x, y, z} vertices, for a test to read.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {
    public static final Tessellator instance = new Tessellator();
    public final List<List<double[]>> drawn = new ArrayList<List<double[]>>();
    private List<double[]> vertices = new ArrayList<double[]>();

    public void startDrawingQuads() {
        vertices = new ArrayList<double[]>();
    }

    public void addVertexWithUV(double x, double y, double z, double u, double v) {
        vertices.add(new double[] {x, y, z});
    }

    public int draw() {
        drawn.add(vertices);
        vertices = new ArrayList<double[]>();
        return drawn.get(drawn.size() - 1).size();
    }
}
