/*
 * Checks the slime block's drawing through the stub Tessellator's list of draws. The inner cube is
 * drawn in pass 0 and the shell in pass 1, with the face against another slime block left out. The
 * item form draws both parts, and OptiFine's WorldRenderer draws both passes. OptiFine's
 * EntityRenderer must draw particles after translucent terrain. The mod's class transformer must
 * give back the same array for bytes it does not patch.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.slimeblockbackport.core.SlimeBlockBackportTransformer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraftforge.client.ForgeHooksClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

@RunWith(InGame.class)
public class RenderTest {
    /**
     * The inner cube's bounds are 3/16 = 0.1875 and 13/16 = 0.8125, three pixels in from each face
     * of a 16-pixel block.
     */
    private static final double IN = 3.0D / 16.0D;
    private static final double OUT = 13.0D / 16.0D;
    private final World world = new World();

    /** The vertex count and the box around the vertices of the draw that is back steps from the last. */
    private static double[] drawn(int back) {
        List<double[]> vertices = Tessellator.instance.drawn.get(Tessellator.instance.drawn.size() - 1 - back);
        double[] box = {vertices.size(), 9, 9, 9, -9, -9, -9};
        for (double[] vertex : vertices) {
            for (int axis = 0; axis < 3; axis++) {
                box[1 + axis] = Math.min(box[1 + axis], vertex[axis]);
                box[4 + axis] = Math.max(box[4 + axis], vertex[axis]);
            }
        }
        return box;
    }

    private void renderInPass(int pass, int x, int y) {
        // Selects the pass, then wraps the block in its own draw, so drawn(0) afterwards holds
        // this block alone.
        ForgeHooksClient.setRenderPass(pass);
        Tessellator.instance.startDrawingQuads();
        new RenderBlocks(world).renderBlockByRenderType(world.getBlock(x, y, 0), x, y, 0);
        Tessellator.instance.draw();
    }

    @Test
    public void theSlimeBlockDrawsItsInnerCubeThenItsShell() {
        world.setBlock(0, 0, 0, SlimeBlockBackport.slimeBlock);
        world.setBlock(1, 0, 0, SlimeBlockBackport.slimeBlock);
        world.setBlock(0, 2, 0, Blocks.stone);
        renderInPass(0, 0, 0);
        // 24 vertices are six quads of four: the whole inner cube, with no face hidden by the
        // slime neighbour.
        assertArrayEquals(new double[] {24, IN, IN, IN, OUT, OUT, OUT}, drawn(0), 1e-9);
        // The shell's face against the other slime block is left out.
        renderInPass(1, 0, 0);
        // 20 vertices make five faces; the box still reaches x = 1 through the edges of the other
        // faces.
        assertArrayEquals(new double[] {20, 0, 0, 0, 1, 1, 1}, drawn(0), 1e-9);
        // Stone with air all round draws all six faces of a full cube, shifted up 2, in pass 0.
        renderInPass(0, 0, 2);
        assertArrayEquals(new double[] {24, 0, 2, 0, 1, 3, 1}, drawn(0), 1e-9);

        // The item form makes two draws: the inner cube first, then the full shell.
        new RenderBlocks().renderBlockAsItem(SlimeBlockBackport.slimeBlock, 0, 1.0F);
        assertArrayEquals(new double[] {24, IN, IN, IN, OUT, OUT, OUT}, drawn(1), 1e-9);
        assertArrayEquals(new double[] {24, 0, 0, 0, 1, 1, 1}, drawn(0), 1e-9);
        assertTrue(RenderBlocks.renderItemIn3d(BlockSlime.RENDER_TYPE));
    }

    @Test
    public void optiFinesWorldRendererDrawsTheSlimeBlockInBothPasses() {
        world.setBlock(0, 0, 0, SlimeBlockBackport.slimeBlock);
        world.setBlock(2, 0, 0, Blocks.stone);
        new WorldRenderer(world, 0, 0, 0).updateRenderer();
        // The earlier draw holds 48 vertices: the slime's inner cube and the stone's cube, 24
        // each. So x runs from 3/16 to the stone's far face at 3, and y and z span 0 to 1. The
        // later draw is the shell with all six faces, having no slime neighbour.
        assertArrayEquals(new double[] {48, IN, 0, 0, 3, 1, 1}, drawn(1), 1e-9);
        assertArrayEquals(new double[] {24, 0, 0, 0, 1, 1, 1}, drawn(0), 1e-9);
    }

    @Test
    public void optiFinesEntityRendererDrawsParticlesAfterTranslucentTerrain() {
        final List<String> order = new ArrayList<String>();
        Minecraft mc = Minecraft.getMinecraft();
        // Both substitutes only record the order of calls, and they remain on the static Minecraft
        // instance afterwards.
        mc.effectRenderer = new EffectRenderer() {
            @Override
            public void renderParticles(Entity entity, float partialTicks) {
                order.add("particles");
            }
        };
        mc.renderGlobal = new RenderGlobal() {
            @Override
            public int sortAndRender(EntityLivingBase entity, int pass, double partialTicks) {
                order.add("terrain " + pass);
                return 0;
            }
        };
        new EntityRenderer(mc).renderWorld(0.5F, 0L);
        // renderWorld as the stub writes it calls particles between the two terrain passes, so
        // this order holds only if that class is changed when it is loaded.
        assertEquals("[terrain 0, terrain 1, particles]", order.toString());
    }

    @Test
    public void theOptiFinePatchesLeaveOtherShapesAsRead() throws Exception {
        SlimeBlockBackportTransformer transformer = new SlimeBlockBackportTransformer();
        String worldRenderer = "net.minecraft.client.renderer.WorldRenderer";
        // ClassReader(String) loads the class file from the class path, and b is its raw byte
        // array.
        byte[] patched = transformer.transform(worldRenderer, worldRenderer, new ClassReader(worldRenderer).b);
        byte[] entity = new ClassReader("net.minecraft.entity.Entity").b;
        // Already-patched bytes, and an unrelated class under either patched name, must come back
        // as the very same array.
        assertSame(patched, transformer.transform(worldRenderer, worldRenderer, patched));
        assertSame(entity, transformer.transform(worldRenderer, worldRenderer, entity));
        assertSame(entity, transformer.transform("net.minecraft.client.renderer.EntityRenderer",
                "net.minecraft.client.renderer.EntityRenderer", entity));

        // A pass check whose result is not stored: logged, and the class loads as read.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V1_6, Opcodes.ACC_PUBLIC, "Odd", null, "java/lang/Object", null);
        MethodVisitor update = writer.visitMethod(Opcodes.ACC_PUBLIC, "update", "()V", null, null);
        update.visitInsn(Opcodes.ACONST_NULL);
        update.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "net/minecraft/block/Block", "getRenderBlockPass", "()I", false);
        update.visitInsn(Opcodes.POP);
        update.visitInsn(Opcodes.RETURN);
        update.visitMaxs(0, 0);
        // COMPUTE_MAXS recomputes the sizes, so visitMaxs(0, 0) needs no real values; the class is
        // never loaded, so the null receiver never runs.
        byte[] odd = writer.toByteArray();
        // A discarded result gives nothing to patch, so the input array comes back.
        assertSame(odd, transformer.transform(worldRenderer, worldRenderer, odd));
    }
}
