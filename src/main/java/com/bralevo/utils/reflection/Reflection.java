package com.bralevo.utils.reflection;

import com.bralevo.utils.log.Logger;

/*
 * Reflection utilities class
 */
public class Reflection {
    /**
     * Must be set through setHelper before any newInstance or isAssignable call that reaches the
     * helper, or those calls throw NullPointerException.
     */
    private static ClassHelper classHelper;

    private Reflection() {
    }

    public static void setHelper(ClassHelper helper) {
        classHelper = helper;
    }

    public static String getSimpleName(String fullName) {
        // With no dot, lastIndexOf gives -1 and the whole name is returned; "a.b.Foo" gives "Foo",
        // and a nested "a.Outer$Inner" gives "Outer$Inner".
        return fullName.substring(fullName.lastIndexOf('.') + 1);
    }

    @SuppressWarnings("rawtypes")
    public static String simpleName(Class clazz) {
        return clazz == null ? null : getSimpleName(clazz.getName());
    }

    public static String simpleName(Object obj) {
        // A Class argument is named as itself rather than as java.lang.Class; a null obj throws.
        return simpleName(obj instanceof Class ? (Class) obj : obj.getClass());
    }

    public static <T> T newInstance(Class<? extends T> clazz) {
        return classHelper.newInstance(clazz);
    }

    public static <T> T newInstance(String clazz) {
        return classHelper.newInstance(clazz);
    }

    /**
     * Returns true when {@code clazz} is assignable to {@code parent}.
     * Interfaces can't be checked on all platforms, so for interfaces
     * this function returns false and a warning message is displayed in log.
     */
    public static boolean isAssignable(Class clazz, Class parent) {
        boolean result;
        // Identical classes, interfaces included, count as assignable before the interface rule
        // applies.
        if (clazz == parent) {
            result = true;
        }
        // interfaces can't be checked on all platforms,
        // warning will be displayed
        else if (clazz.isInterface() || parent.isInterface()) {
            Logger.warn("We can't check interfaces on all platforms, so isAssignable() will return false for interfaces. isAssignable(" + clazz + ", " + parent + ")");
            result = false;
        }
        else {
            result = classHelper.isAssignable(clazz, parent);
        }
        return result;
    }
}
