// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.ScriptableObject): a JS object whose
// properties live in a map. This stand-in evaluates no script; see Context.
package com.weldevex.org.mozilla.javascript;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ScriptableObject implements Scriptable, Serializable {

    final Map<String, Object> properties = new LinkedHashMap<>();

    public abstract String getClassName();

    @Override
    public synchronized Object get(String name, Scriptable start) {
        return properties.containsKey(name) ? properties.get(name) : NOT_FOUND;
    }

    public synchronized void put(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    public synchronized void delete(String name) {
        properties.remove(name);
    }

    public static Object getProperty(Scriptable obj, String name) {
        // Only obj itself is searched here; Rhino also searches obj's prototype chain.
        return obj.get(name, obj);
    }

    public static void putProperty(Scriptable obj, String name, Object value) {
        if (!(obj instanceof ScriptableObject)) {
            // Rhino puts the property on any Scriptable, without this exception.
            throw new RhinoException("cannot set property " + name + " on " + obj);
        }
        ((ScriptableObject) obj).put(name, value);
    }

    /** Makes the class known in the scope under its class name, as a fresh instance of it. */
    public static <T extends Scriptable> void defineClass(Scriptable scope, Class<T> clazz)
            throws ReflectiveOperationException {
        T instance = clazz.getDeclaredConstructor().newInstance();
        String name = instance instanceof ScriptableObject
                ? ((ScriptableObject) instance).getClassName() : clazz.getSimpleName();
        putProperty(scope, name, instance);
    }
}
