package com.example.slimeblockbackport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.example.slimeblockbackport.core.SlimeBlockBackportTransformer;

import net.minecraft.launchwrapper.LaunchClassLoader;

import org.junit.Test;
import org.objectweb.asm.ClassReader;

public class LaunchTest {
    private static final String ENTITY = "net.minecraft.entity.Entity";

    /** Launches as the example does, with enableOozing set before any game class loads; returns what it printed. */
    private static String launch(boolean enableOozing, LaunchClassLoader loader) throws Exception {
        Class.forName(SlimeBlockBackportConfig.class.getName(), true, loader).getField("enableOozing")
                .setBoolean(null, enableOozing);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ExampleLaunch.start(loader);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private static Object modField(LaunchClassLoader loader, String name) throws Exception {
        return loader.loadClass(SlimeBlockBackport.class.getName()).getField(name).get(null);
    }

    @Test
    public void theLaunchPatchesEveryGameClassAndRunsTheMod() throws Exception {
        LaunchClassLoader loader = ExampleLaunch.newLoader();
        String printed = launch(true, loader);
        assertEquals(printed, ExampleLaunch.PATCHED_CLASSES.length,
                printed.split("\\[Slime Block Backport\\] (Patched|Restored|Moved)", -1).length - 1);
        assertFalse(printed, printed.contains("WARNING"));
        assertNotNull(modField(loader, "slimeBlock"));
        assertNotNull(modField(loader, "oozing"));
    }

    @Test
    public void withoutOozingItsTargetsLoadAsReadAndNoPotionIsMade() throws Exception {
        LaunchClassLoader loader = ExampleLaunch.newLoader();
        String printed = launch(false, loader);
        assertFalse(printed, printed.contains("Oozing"));
        assertEquals(printed, ExampleLaunch.PATCHED_CLASSES.length - 4,
                printed.split("\\[Slime Block Backport\\] (Patched|Restored|Moved)", -1).length - 1);
        assertNull(modField(loader, "oozing"));
        assertNotNull(modField(loader, "slimeBlock"));
    }

    @Test
    public void theModsOwnClassesPassThroughAsRead() throws Exception {
        byte[] bytes = new ClassReader(ENTITY).b;
        assertSame(bytes, new SlimeBlockBackportTransformer().transform("com.example.slimeblockbackport.SlimeBlockBackport",
                "com.example.slimeblockbackport.SlimeBlockBackport", bytes));
    }

    @Test(expected = RuntimeException.class)
    public void aRequiredTargetThatCannotBeFoundThrows() throws Exception {
        new SlimeBlockBackportTransformer().transform(ENTITY, ENTITY, new ClassReader("net.minecraft.world.World").b);
    }
}
