package com.example.slimeblockbackport;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;

import net.minecraft.launchwrapper.LaunchClassLoader;

/**
 * The host's part, as Forge does it: a LaunchClassLoader over the classpath, the transformers that the
 * coremod plugins in the manifests name, the patched game classes, then the @Mod class's events. Game
 * types are reached by name: they live in the loader.
 */
public class ExampleLaunch {
    /**
     * start loads each name so that the transformer runs on it; LaunchTest expects one printed
     * line from the mod for each entry.
     */
    static final String[] PATCHED_CLASSES = {"net.minecraft.entity.Entity", "net.minecraft.block.BlockPistonBase",
            "net.minecraft.tileentity.TileEntityPiston", "net.minecraft.client.renderer.RenderBlocks",
            "net.minecraft.tileentity.TileEntityBrewingStand", "net.minecraft.entity.EntityLivingBase",
            "net.minecraft.entity.player.EntityPlayerMP", "net.minecraft.client.renderer.InventoryEffectRenderer",
            "net.minecraft.client.renderer.WorldRenderer", "net.minecraft.client.renderer.EntityRenderer"};

    /**
     * main builds a loader over the classpath and launches on it; InGame and LaunchTest call the
     * same two steps, and LaunchTest changes the loader between them.
     */
    public static void main(String[] args) throws Exception {
        start(newLoader());
    }

    static LaunchClassLoader newLoader() throws Exception {
        List<URL> urls = new ArrayList<URL>();
        // Every classpath entry, jar or folder, becomes a URL, so the loader finds the game, the
        // mod and the tests where the JVM does.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        return new LaunchClassLoader(urls.toArray(new URL[0]));
    }

    static LaunchClassLoader start(LaunchClassLoader loader) throws Exception {
        // Any jar or folder on the classpath may have a manifest; only those naming FMLCorePlugin
        // add transformers.
        Enumeration<URL> manifests = loader.findResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            String plugin;
            try (InputStream in = manifests.nextElement().openStream()) {
                plugin = new Manifest(in).getMainAttributes().getValue("FMLCorePlugin");
            }
            if (plugin != null) {
                // The plugin is built through the loader and called by reflection, so only the
                // transformer names it returns leave it.
                Object instance = loader.loadClass(plugin).newInstance();
                for (String transformer : (String[]) instance.getClass().getMethod("getASMTransformerClass").invoke(instance)) {
                    loader.registerTransformer(transformer);
                }
            }
        }
        // Loading without initialising is enough, since defining a class runs the registered
        // transformers. They must already be in place, as a class that is already loaded is not
        // transformed again.
        for (String name : PATCHED_CLASSES) {
            Class.forName(name, false, loader);
        }
        // The mod class comes from the same loader, so its static fields are the ones the patched
        // classes read.
        Object mod = loader.loadClass("com.example.slimeblockbackport.SlimeBlockBackport").newInstance();
        // Pre-initialisation comes first because init's recipes use slimeBlock, which preInit
        // sets.
        fire(mod, loader.loadClass("cpw.mods.fml.common.event.FMLPreInitializationEvent"));
        fire(mod, loader.loadClass("cpw.mods.fml.common.event.FMLInitializationEvent"));
        // Returned so that callers can load their own classes through the patched game, as InGame
        // does.
        return loader;
    }

    private static void fire(Object mod, Class<?> eventType) throws Exception {
        // The annotation type is loaded from the event's loader, so it matches the annotation on
        // the mod's methods.
        Class<? extends Annotation> handler = eventType.getClassLoader()
                .loadClass("cpw.mods.fml.common.Mod$EventHandler").asSubclass(Annotation.class);
        for (Method method : mod.getClass().getMethods()) {
            // Handlers are matched on their first parameter's type, and each matching public
            // method gets a new event made with the event's no-argument constructor.
            if (method.isAnnotationPresent(handler) && method.getParameterTypes()[0] == eventType) {
                System.out.println("[example] " + eventType.getSimpleName() + " -> " + method.getName());
                method.invoke(mod, eventType.newInstance());
            }
        }
    }
}
