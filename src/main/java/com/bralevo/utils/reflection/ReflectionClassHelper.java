/*
 * Instantiates only by Class, through the no-argument constructor, printing the stack trace and
 * returning null when that fails; lookup by name always throws NoSuchMethodError.
 */
package com.bralevo.utils.reflection;

public class ReflectionClassHelper extends DefaultClassHelper {

    @Override
    public Object newInstance(String clazz) {
        throw new NoSuchMethodError("Not supported");
    }

    @Override
    public Object newInstance(Class clazz) {
        Object instance = null;
        try {
            instance = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return instance;
    }
}
