/*
 * Maps type names to classes and builds instances of them. It keeps a reverse map from each class
 * to its primary name, aliases that may be marked deprecated, optional per-class instance
 * factories and a per-class instance cache. Lookups go through create, which resolves the name and
 * applies the deprecation check. It then builds through the class's instance factory or falls back
 * to Reflection.newInstance. Every rule violation goes through fail, which throws
 * IllegalArgumentException while failFast is on and otherwise logs a warning and lets the caller
 * continue.
 */
package com.bralevo.utils.reflection;

import com.bralevo.utils.Factory;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Base type factory to create instances by type name.<br>
 * Register classes with any type name and get instance by this name.
 */
public class TypeFactory<T> implements Factory.Parametrized<T, Class<? extends T>> {

    public interface CFG {
        String TYPE = "type";
    }

    /**
     * Name used by create when it is given null.
     */
    private String defaultType;
    private boolean failFast = true;
    /**
     * While true, deprecated aliases resolve without any report.
     */
    private boolean allowDeprecations = true;
    /**
     * While false, registering a name that already exists is rejected and the first mapping is
     * kept.
     */
    private boolean allowOverride = false;

    /**
     * Every registered name, aliases included, mapped to its class.
     */
    private final Map<String, Class<? extends T>> typeMap = new HashMap<String, Class<? extends T>>();
    /**
     * Class to the first non-alias name registered for it; aliases never enter, so getClasses and
     * classType see primary names only.
     */
    private final Map<Class<? extends T>, String> classMap = new HashMap<Class<? extends T>, String>();
    /**
     * Deprecated alias to the type name it was registered for, used in the deprecation message.
     */
    private final Map<String, String> deprecations = new HashMap<String, String>();
    /**
     * Looked up by exact class only, so a factory set for the base class is not used for
     * registered subclasses.
     */
    private Map<Class<? extends T>, Factory<? extends T>> instanceFactoryMap = new HashMap<Class<? extends T>, Factory<? extends T>>();
    /**
     * Keyed by class, so a type and its aliases share one cached instance.
     */
    private final Map<Class<? extends T>, T> instances = new HashMap<Class<? extends T>, T>();

    private Class<? extends T> baseClass;
    private String logKey;

    protected TypeFactory(Class<? extends T> baseClass) {
        this.baseClass = baseClass;
    }

    /**
     * Leaves baseClass null, so logKey comes only from the given key.
     */
    public TypeFactory(String logKey) {
        this.logKey = logKey;
    }

    public static <T> TypeFactory<T> forClass(Class<? extends T> forClass, Factory<T> instanceFactory) {
        TypeFactory<T> factory = new TypeFactory<T>(forClass);
        factory.setInstanceFactory(instanceFactory);
        return factory;
    }

    public static <T> TypeFactory<T> forClass(Class<? extends T> forClass) {
        return forClass(forClass, null);
    }

    /**
     * Settings such as defaultType and the flags are kept.
     */
    public void unregisterAll() {
        instances.clear();
        typeMap.clear();
        classMap.clear();
        instanceFactoryMap.clear();
        deprecations.clear();
    }

    public Class<? extends T> getBaseClass() {
        return baseClass;
    }

    public String getDefaultType() {
        return this.defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    public void failFast(boolean flag) {
        this.failFast = flag;
    }

    public boolean isFailFast() {
        return this.failFast;
    }

    public void allowOverride(boolean flag) {
        this.allowOverride = flag;
    }

    public boolean isAllowOverride() {
        return this.allowOverride;
    }

    public void allowDeprecations(boolean flag) {
        this.allowDeprecations = flag;
    }

    public boolean isAllowDeprecations() {
        return this.allowDeprecations;
    }

    public void deprecations(boolean flag) {
        this.allowDeprecations(flag);
    }

    /**
     * Example: with circle registered to Circle, round registered as a deprecated alias of it and
     * deprecations disallowed, create("round", false) throws when failFast is on, and otherwise
     * logs a warning and still returns a new Circle. An unknown name returns null when failFast is
     * off.
     */
    protected T create(String type, boolean cacheInstance) {
        T instance;
        // A null type with no default set looks up null and is normally reported as Undefined
        // type: null.
        String objType = type == null ? this.getDefaultType() : type;
        Class<? extends T> typeClazz = typeClass(objType);
        if (typeClazz == null) {
            fail("Undefined type: " + objType);
            instance = null;
        } else {
            // Deprecation is reported only while deprecations are disallowed; with failFast
            // on, a deprecated alias then throws instead of creating.
            if (!isAllowDeprecations()) {
                String newName = deprecations.get(objType);
                if (newName != null) {
                    fail("Type '" + objType + "' is deprecated, use " + newName + " instead");
                }
            }
            if (cacheInstance) {
                instance = instances.get(typeClazz);
                // A null result from createInstance is stored but reads back as missing, so it is
                // created again on the next call.
                if (instance == null) {
                    instance = createInstance(typeClazz);
                    instances.put(typeClazz, instance);
                }
            } else {
                instance = createInstance(typeClazz);
            }
        }
        return instance;
    }

    public T create(String type) {
        return create(type, false);
    }

    public T getInstance(String type) {
        return create(type, true);
    }

    @Override
    public T createInstance() {
        return createInstance(getBaseClass());
    }

    @Override
    public T createInstance(Class<? extends T> clazz) {
        Factory<? extends T> instanceFactory = getInstanceFactory(clazz);
        return instanceFactory == null
                ? Reflection.newInstance(clazz)
                : instanceFactory.createInstance();
    }

    public Factory<? extends T> getInstanceFactory() {
        return getInstanceFactory(getBaseClass());
    }

    public Factory<? extends T> getInstanceFactory(Class<? extends T> clazz) {
        return instanceFactoryMap.get(clazz);
    }

    public void setInstanceFactory(Factory<? extends T> factory) {
        setInstanceFactory(getBaseClass(), factory);
    }

    public void setInstanceFactory(Class<? extends T> clazz, Factory<? extends T> factory) {
        if (factory == null) {
            instanceFactoryMap.remove(clazz);
        } else {
            instanceFactoryMap.put(clazz, factory);
        }
    }

    /**
     * With override disallowed, an existing name mapped to another class fails and one mapped to
     * the same class only warns; both paths return, so the first mapping stays when fail does not
     * throw.
     */
    protected void register(String type, Class<? extends T> clazz, boolean alias) {
        if (!isAllowOverride()) {
            Class<? extends T> exists = typeClass(type);
            if (exists != null) {
                if (exists != clazz) {
                    fail("Try to override already defined type '" + type + "' (" +
                            exists.getName() + ") with " + clazz.getName() + ". " +
                            "Enable allowOverride for TypeFactory to have possibility to redefine type classes.");
                } else {
                    warn("Duplicate type registration detected: " + type + " (" + exists.getName() + ")");
                }
                return;
            }
        }
        typeMap.put(type, clazz);
        // The name is already in typeMap here; a second primary name for the same class only
        // misses the reverse mapping, which keeps the first name.
        if (!alias) {
            String exType = classMap.get(clazz);
            if (exType != null) {
                warn("Omit registration of type '" + type + "', " + clazz + " is already assigned to type '" + exType + "'");
            } else {
                classMap.put(clazz, type);
            }
        }
    }

    public void register(String type, Class<? extends T> clazz) {
        register(type, clazz, false);
    }

    public void registerAlias(String alias, String type, boolean deprecated) {
        // The alias points at the class resolved now, so it keeps that class even if the type is
        // later re-registered under allowOverride.
        Class<? extends T> clazz = typeClass(type);
        if (clazz == null) {
            fail("Try to register alias '" + alias + "' for unregistered type '" + type + "'");
        } else {
            if (deprecated) {
                deprecations.put(alias, type);
            }
            register(alias, clazz, true);
        }
    }

    public void registerAlias(String alias, String type) {
        registerAlias(alias, type, false);
    }

    public Class<? extends T> typeClass(String type) {
        return typeMap.get(type);
    }

    public String classType(Class<? extends T> clazz) {
        return classMap.get(clazz);
    }

    public Collection<Class<? extends T>> getClasses() {
        return classMap.keySet();
    }

    public Collection<String> getTypes() {
        return typeMap.keySet();
    }

    /**
     * Built lazily from the base class: a base class named Shape gives ShapeFactory, and log lines
     * then read [ShapeFactory] followed by the message.
     */
    protected String logKey() {
        if (logKey == null) {
            logKey = Reflection.simpleName(getBaseClass()) + "Factory";
        }
        return logKey;
    }

    protected void log(Log.Level level, String msg, Throwable e) {
        Logger.log(level, "[" + logKey() + "]" + (msg == null ? "" : " " + msg), e);
    }

    protected void fail(String msg) {
        fail(msg, null);
    }

    protected void fail(String msg, Exception e) {
        if (isFailFast()) {
            // The exception message is prefixed with the log key, as in ShapeFactory: Undefined
            // type: square.
            throw new IllegalArgumentException(logKey() + ": " + msg, e);
        } else {
            warn(msg, e);
        }
    }

    protected void error(Throwable e) {
        log(Log.Level.ERROR, null, e);
    }

    protected void error(String msg, Throwable e) {
        log(Log.Level.ERROR, msg, e);
    }

    protected void warn(String msg, Throwable e) {
        log(Log.Level.WARN, msg, e);
    }

    protected void warn(String msg) {
        warn(msg, null);
    }

    protected void info(String msg, Throwable e) {
        log(Log.Level.INFO, msg, e);
    }

    protected void info(String msg) {
        info(msg, null);
    }

    protected void debug(String msg, Throwable e) {
        log(Log.Level.DEBUG, msg, e);
    }

    protected void debug(String msg) {
        debug(msg, null);
    }
}
