package com.example.slimeblockbackport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The mod's settings, read from config/slimeblockbackport.cfg under the game folder when this class
 * initialises. The transformer reads them while game classes load, before any mod event, so they
 * cannot wait for one.
 */
public class SlimeBlockBackportConfig {
    /** Adds the Oozing potion and the patches it needs. */
    public static boolean enableOozing = true;

    static {
        File file = new File("config", "slimeblockbackport.cfg");
        // A missing file means the defaults.
        if (file.isFile()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException exception) {
                System.out.println("[Slime Block Backport] Could not read " + file + ": " + exception.getMessage());
            }
            enableOozing = Boolean.parseBoolean(properties.getProperty("enableOozing", "true"));
        }
    }
}
