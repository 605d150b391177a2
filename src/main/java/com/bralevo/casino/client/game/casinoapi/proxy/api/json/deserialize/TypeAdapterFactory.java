package com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TypeAdapterFactory is a factory that provides the registered adapter for the requested pojo class
 */
public class TypeAdapterFactory {

    /**
     * Keyed by the exact pojo class each adapter reports from getAdaptedType.
     */
    private Map<Class<?>, ITypeAdapter<?>> typeAdapterMap = new HashMap<Class<?>, ITypeAdapter<?>>();

    /**
     * getTypeAdapter returns the appropriate deserialization type adapter for the requested class of data pojo
     * 
     * @param dataPojoClass - a pojo class for which the adapter is needed, must not be null
     * @return a type adapter object capable of deserializing the requested class from JSON to pojo
     */
    public ITypeAdapter<?> getTypeAdapter(Class<?> dataPojoClass) {
        // check not null
        if (dataPojoClass == null) {
            // Rejected up front so a null lookup fails with this message instead of the generic
            // "no adapter" error.
            throw new NullPointerException("Null is not a key");
        }
        // get the matching type adapter
        ITypeAdapter<?> typeAdapter = typeAdapterMap.get(dataPojoClass);
        // check found
        if (typeAdapter == null) {
            // This lookup never returns null; use hasTypeAdapter first when a missing adapter is
            // expected.
            throw new RuntimeException("No adapter found for class " + dataPojoClass.getName());
        }
        // return the type adapter
        return typeAdapter;
    }

    /**
     * getTypeAdapter returns the appropriate deserialization type adapter for the requested class of data pojo
     * 
     * @param dataPojoClassName - a pojo class name for which the adapter is needed, must not be null
     * @return a type adapter object capable of deserializing the requested class from JSON to pojo
     */
    public ITypeAdapter<?> getTypeAdapter(String dataPojoClassName) {
        // check not null
        if (dataPojoClassName == null) {
            // The name must be the fully qualified class name as Class.getName returns it.
            throw new NullPointerException("Null is not a key");
        }
        // get the matching type adapter
        ITypeAdapter<?> typeAdapter = null;
        // Lookup by name walks every entry, so it costs time in proportion to the number of
        // adapters, unlike the lookup by class.
        for (Map.Entry<Class<?>, ITypeAdapter<?>> entry : typeAdapterMap.entrySet()) {
            // The first class whose name matches wins; two classes with the same name from
            // different loaders would not be told apart.
            if (entry.getKey().getName().equals(dataPojoClassName)) {
                typeAdapter = entry.getValue();
                break;
            }
        }
        // check found
        if (typeAdapter == null) {
            throw new RuntimeException("No adapter found for class " + dataPojoClassName);
        }
        // return the type adapter
        return typeAdapter;
    }

    /**
     * hasTypeAdapter - checks whether an adapter exists for the requested Data Pojo class
     * 
     * @param dataPojoClass - the Data Pojo class for which the adapter is needed, must not be null
     * @return true if a type adapter exists for that data pojo class
     */
    public boolean hasTypeAdapter(Class<?> dataPojoClass) {
        // A null class is not rejected here and simply gives false.
        return typeAdapterMap.containsKey(dataPojoClass);
    }

    /**
     * hasTypeAdapter - checks whether an adapter exists for the requested Data Pojo class
     * 
     * @param dataPojoClassName - the Data Pojo class name for which the adapter is needed, must not be null
     * @return true if a type adapter exists for that data pojo class
     */
    public boolean hasTypeAdapter(String dataPojoClassName) {
        // get the matching type adapter
        boolean hasAdapter = false;
        // A null name gives false rather than throwing.
        for (Class<?> adapterClass : typeAdapterMap.keySet()) {
            if (adapterClass.getName().equals(dataPojoClassName)) {
                hasAdapter = true;
                break;
            }
        }
        // return has type adapter
        return hasAdapter;
    }

    /**
     * registers a type adapter to the factory. type adapters are mapped according to the data pojo class that they
     * handle
     * 
     * @param typeAdapter - a type adapter object to be registered
     */
    public void register(ITypeAdapter<?> typeAdapter) {
        // Registering a second adapter for the same type replaces the first one.
        typeAdapterMap.put(typeAdapter.getAdaptedType(), typeAdapter);
    }

    /**
     * registers a list of type adapters to the factory
     * 
     * @param typeAdapters - a list of type adapters to register
     */
    public void registerAll(List<ITypeAdapter<?>> typeAdapters) {
        // Adapters are registered in list order, so for duplicate types the last one wins.
        for (ITypeAdapter<?> typeAdapter : typeAdapters) {
            register(typeAdapter);
        }
    }

    /**
     * unregister a data pojo's type adapter by class
     * 
     * @param dataPojoClass - the class for which the type adapter is to be removed, must not be null
     */
    public void remove(Class<?> dataPojoClass) {
        // Removing an unregistered class does nothing.
        typeAdapterMap.remove(dataPojoClass);
    }

    /**
     * unregister an adapter
     * 
     * @param adapter - the adapter to be unregistered
     */
    public void remove(ITypeAdapter<?> adapter) {
        // Removes whatever adapter is registered for this adapter's type, even if it is a
        // different instance.
        typeAdapterMap.remove(adapter.getAdaptedType());
    }
}
