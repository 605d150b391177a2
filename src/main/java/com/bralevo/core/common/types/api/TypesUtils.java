package com.bralevo.core.common.types.api;

/**
 * Helpers for the toString of message types.
 */
public class TypesUtils {

    private TypesUtils() {
    }

    /**
     * Simple name without package, e.g. "SystemError" for SystemError.class.
     */
    public static String getClassName(Class<?> clazz) {
        return clazz.getSimpleName();
    }
}
