/*
 * Checks the launch end to end: launch runs ExampleLaunch on a fresh loader with the Oozing
 * setting forced, keeps the mod's printed lines and appends the potion. That lets one test compare
 * a run with Oozing to one without. The other test hands the transformer raw class bytes directly.
 */
package com.example.slimeblockbackport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.example.slimeblockbackport.core.SlimeBlockBackportTransformer;

import net.minecraft.launchwrapper.LaunchClassLoader;

import org.junit.Test;
import org.objectweb.asm.ClassReader;

public class LaunchTest {
    /** Launches as the example does, with enableOozing set first; returns the patches' lines and the potion. */
    private static String launch(boolean enableOozing) throws Exception {
        LaunchClassLoader loader = ExampleLaunch.newLoader();
        // Initialising the config class in the new loader runs its static block first, and the
        // forced value then overwrites what the file gave; the mod, loaded later by the same
        // loader, reads this copy.
        Class.forName(SlimeBlockBackportConfig.class.getName(), true, loader).getField("enableOozing")
                .setBoolean(null, enableOozing);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The mod's lines are printed to System.out during start, so output is captured only
        // around it and restored even if start throws.
        System.setOut(new PrintStream(printed, true));
        try {
            ExampleLaunch.start(loader);
        } finally {
            System.setOut(out);
        }
        Class<?> mod = loader.loadClass(SlimeBlockBackport.class.getName());
        assertNotNull(mod.getField("slimeBlock").get(null));
        // Drops every line without the mod's tag and strips the words Patched, Restored and Moved,
        // so two runs can differ only in which lines appear.
        return printed.toString().replaceAll("(?m)^(?!\\[Slime Block Backport\\]).*\\n|Patched |Restored |Moved ", "")
                + "potion " + mod.getField("oozing").get(null);
    }

    @Test
    public void theLaunchPatchesEachGameClassAndRunsTheMod() throws Exception {
        String all = launch(true);
        // For example, two patch lines give the text "a\nb\npotion X", which splits into three
        // parts; minus one for the potion line, that leaves two.
        assertEquals(all, ExampleLaunch.PATCHED_CLASSES.length, all.split("\n").length - 1);
        assertFalse(all, all.contains("WARNING") || all.contains("potion null"));
        // Without Oozing its four targets load as read, and no potion is made.
        assertEquals(all.replaceAll("(?m)^.*Oozing.*\\n", "").replaceAll("potion .*", "potion null"), launch(false));
    }

    @Test
    public void theTransformerLeavesTheModAsReadAndThrowsForAMissingTarget() throws Exception {
        SlimeBlockBackportTransformer transformer = new SlimeBlockBackportTransformer();
        // ClassReader reads World's unpatched bytes from the classpath, and assertSame checks that
        // a class the transformer doesn't target comes back as the very same array.
        byte[] world = new ClassReader("net.minecraft.world.World").b;
        assertSame(world, transformer.transform("com.example.slimeblockbackport.BlockSlime",
                "com.example.slimeblockbackport.BlockSlime", world));
        try {
            // World's bytes under Entity's name leave the transformer nothing it can find to
            // patch, so it must throw with the mod's tag instead of passing the class on.
            transformer.transform("net.minecraft.entity.Entity", "net.minecraft.entity.Entity", world);
            throw new AssertionError("no exception");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("[Slime Block Backport] Could not find"));
        }
    }
}
