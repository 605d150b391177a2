package com.bralevo.nativeclient.utils;

import dalvik.system.DexClassLoader;

/**
 * Process-wide holder for the most recently created dex loader; it stays null until
 * DexLoader.loadDex first builds one.
 */
public class DexClassLoaderProvider {

    private static final DexClassLoaderProvider INSTANCE = new DexClassLoaderProvider();

    public static DexClassLoaderProvider getInstance() {
        return INSTANCE;
    }

    private DexClassLoader dexClassLoader = null;

    public boolean hasDexClassLoader() {
        return dexClassLoader != null;
    }

    public DexClassLoader getDexClassLoader() {
        return dexClassLoader;
    }

    public void setDexClassLoader(DexClassLoader dexClassLoader) {
        this.dexClassLoader = dexClassLoader;
    }

}
