package com.bralevo.unified.host;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the device's dex class loading (dalvik.system.BaseDexClassLoader, the base of
 * DexClassLoader), which the host JVM lacks: the loader's dex path names jars of .class files,
 * and a class that its parent lacks is defined from them (by a class loader over the jars, under
 * the same parent). Registered in robolectric.properties.
 */
@Implements(value = BaseDexClassLoader.class, isInAndroidSdk = false)
public class ShadowBaseDexClassLoader {

    @RealObject
    private BaseDexClassLoader realLoader;

    private String dexPath;
    private URLClassLoader jars;

    /**
     * The optimized folder and library search path are ignored here; the device loader searches
     * the latter for native libraries.
     */
    @Implementation
    protected void __constructor__(String dexPath, File optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        this.dexPath = dexPath;
    }

    @Implementation
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (jars == null) {
            List<URL> urls = new ArrayList<>();
            for (String path : dexPath.split(File.pathSeparator)) {
                try {
                    urls.add(new File(path).toURI().toURL());
                } catch (MalformedURLException e) {
                    throw new ClassNotFoundException(name, e);
                }
            }
            jars = new URLClassLoader(urls.toArray(new URL[0]), realLoader.getParent());
        }
        return jars.loadClass(name);
    }
}
