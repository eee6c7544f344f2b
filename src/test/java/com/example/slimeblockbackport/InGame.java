package com.example.slimeblockbackport;

import org.junit.runners.BlockJUnit4ClassRunner;

/** Runs a test class inside the launched game: the class itself is loaded through the game's loader. */
public class InGame extends BlockJUnit4ClassRunner {
    private static ClassLoader game;

    public InGame(Class<?> testClass) throws Exception {
        super(Class.forName(testClass.getName(), true, game()));
    }

    private static synchronized ClassLoader game() throws Exception {
        if (game == null) {
            game = ExampleLaunch.start(ExampleLaunch.newLoader());
        }
        return game;
    }
}
