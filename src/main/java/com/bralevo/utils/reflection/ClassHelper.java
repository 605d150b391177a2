package com.bralevo.utils.reflection;

/**
 * Platform access to class instantiation and type checks.
 */
public interface ClassHelper {

    <T> T newInstance(Class<T> clazz);

    <T> T newInstance(String clazz);

    boolean isAssignable(Class<?> clazz, Class<?> parent);
}
