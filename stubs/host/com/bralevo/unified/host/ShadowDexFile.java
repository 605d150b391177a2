package com.bralevo.unified.host;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's dex reader (dalvik.system.DexFile), which the host JVM lacks: a game
 * module's "dex" here is a jar of .class files, and its class list is the jar's class entries.
 * Registered in robolectric.properties; {@link ShadowBaseDexClassLoader} defines the classes.
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {

    @RealObject
    private DexFile realDexFile;

    /** The names of the classes in the jar ("a.b.C"). */
    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        try (JarFile jar = new JarFile((String) ReflectionHelpers.getField(realDexFile, "mFileName"))) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                String name = entry.getName();
                if (name.endsWith(".class")) {
                    names.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("not a jar of classes: " + e.getMessage(), e);
        }
        return Collections.enumeration(names);
    }
}
