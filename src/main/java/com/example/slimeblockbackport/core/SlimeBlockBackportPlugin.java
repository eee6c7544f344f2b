/*
 * Gives Forge one transformer, by class name, and nothing else: the null returns ask for no mod
 * container, setup class or access transformer. injectData ignores the launch data it is handed.
 */
package com.example.slimeblockbackport.core;

import java.util.Map;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

/** The coremod's entry, named in the jar's manifest: Forge registers the transformer it names. */
public class SlimeBlockBackportPlugin implements IFMLLoadingPlugin {
    @Override
    public String[] getASMTransformerClass() {
        return new String[] {"com.example.slimeblockbackport.core.SlimeBlockBackportTransformer"};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
