/*
 * Creates an instance of a class named at runtime. The class is loaded and initialized through the
 * shared dex class loader, and any failure is wrapped in a RuntimeException that names the class.
 */
package com.bralevo.gameplatform.utils;

import com.bralevo.nativeclient.utils.DexClassLoaderProvider;
import com.bralevo.utils.reflection.DefaultClassHelper;

public class AndroidDexClassHelper extends DefaultClassHelper {
    @Override
    public <T> T newInstance(String className) {
        try {
            // The cast is unchecked, so a mismatched T fails only where the caller uses the
            // result.
            return (T) newInstance(Class.forName(className, true, DexClassLoaderProvider.getInstance().getDexClassLoader()));
        } catch (Exception e) {
            throw new RuntimeException("Can't instantiate class " + className, e);
        }
    }
}
