/*
 * Creates instances by reflection for a ClassHelper and can warn when a class is not covered by a
 * Dynamic annotation. newInstance(String) resolves the name with Class.forName and passes it to
 * newInstance(Class). That overload rejects interfaces, runs the optional Dynamic check through
 * isDynamic and then calls the no-argument constructor. The check only runs while the static
 * CHECK_DYNAMIC_ANNOTATION flag is set, and each class's result is cached in dynamicMap so its
 * hierarchy is walked once.
 */
package com.bralevo.utils.reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the control of annotation @Dynamic
 */
public class DefaultClassHelper implements ClassHelper {
    // Dynamic annotation is only used for diagnostics purposes
    // in most cases it's not necessary to mark classes with it
    public static boolean CHECK_DYNAMIC_ANNOTATION = false;

    /**
     * Cache of isDynamic results keyed by class; it is filled only while CHECK_DYNAMIC_ANNOTATION
     * is on and is never cleared.
     */
    private Map<Class, Boolean> dynamicMap = new HashMap<>();

    @Override
    public <T> T newInstance(Class<T> clazz) {
        // Thrown outside the try, so callers of this overload get the IllegalArgumentException
        // itself rather than the RuntimeException wrapper.
        if (clazz.isInterface()) {
            throw new IllegalArgumentException("Can't instantiate interface " + clazz.getName() + ".");
        }
        try {
            if (CHECK_DYNAMIC_ANNOTATION) {
                Boolean isDynamic = dynamicMap.get(clazz);
                if (isDynamic == null) {
                    isDynamic = this.isDynamic(clazz);
                    dynamicMap.put(clazz, isDynamic);
                }
                // A missing mark only prints a warning; instantiation still goes ahead.
                if (!isDynamic) {
                    System.err.println("! [ClassHelper] " + clazz.getName()
                            + " not marked as Dynamic, it may not work on platforms without reflection.");
                }
            }
            return clazz.newInstance();
        }
        catch (Exception e) {
            throw new RuntimeException("Can't instantiate class " + clazz.getName() + ", is it accessible and has default public constructor?", e);
        }
    }

    /**
     * True when the class is annotated with any type other than EXCLUDE, or when it is unannotated
     * but a superclass below Object, or an interface declared directly by the class or by one of
     * those superclasses, is annotated INHERITORS. For example, B extends A with A marked
     * INHERITORS gives true, while a plain class with no marked ancestor gives false.
     */
    protected boolean isDynamic(Class clazz) {
        boolean result = true;
        Dynamic dynamic = (Dynamic) clazz.getAnnotation(Dynamic.class);
        // if not annotated check superclasses and interfaces for inheritors obligation
        if (dynamic == null) {
            List<Class<?>> ifaces = new ArrayList<Class<?>>();
            Class curClass = clazz.getSuperclass();
            while (curClass != null && curClass != Object.class) {
                Dynamic superDynamic = (Dynamic) curClass.getAnnotation(Dynamic.class);
                if (superDynamic != null) {
                    if (superDynamic.value() == Dynamic.Type.INHERITORS) {
                        return result; // break processing, we've found marked inheritor
                    }
                }
                for (Class<?> iface : curClass.getInterfaces()) {
                    ifaces.add(iface);
                }
                curClass = curClass.getSuperclass();
            }
            for (Class<?> iface : clazz.getInterfaces()) {
                ifaces.add(iface);
            }
            int size = ifaces.size();
            for (int i=0; i<size; i++) {
                Class<?> iface = ifaces.get(i);
                Dynamic ifaceDynamic = iface.getAnnotation(Dynamic.class);
                if (ifaceDynamic != null) {
                    if (ifaceDynamic.value() == Dynamic.Type.INHERITORS) {
                        return result; // break processing, we've found marked inheritor
                    }
                }
            }
            return false;
        }
        if (dynamic.value() == Dynamic.Type.EXCLUDE) {
            result = false;
        }
        return result;
    }

    @Override
    public <T> T newInstance(String clazz) {
        try {
            // Any failure, including the interface and instantiation errors raised by the Class
            // overload, is wrapped once more with the class name in the message.
            return newInstance((Class<T>) Class.forName(clazz));
        }
        catch (Exception e) {
            throw new RuntimeException("Can't instantiate class " + clazz, e);
        }
    }

    @Override
    public boolean isAssignable(Class<?> clazz, Class<?> parent) {
        return clazz == parent || parent.isAssignableFrom(clazz);
    }
}
