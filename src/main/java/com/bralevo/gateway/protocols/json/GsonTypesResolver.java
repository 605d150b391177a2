/*
 * Keeps one static GsonBuilder set up with the lenient boolean deserializer and
 * UserExclusionStrategy, and hands out Gson instances built from it. Because getGson builds a new
 * Gson on each call, adapters registered later apply to every Gson obtained afterwards, but not to
 * ones already created.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonTypesResolver {


    private static GsonBuilder gsonBuilder = new GsonBuilder();


    static {
        gsonBuilder.registerTypeAdapter(Boolean.class, new GsonBooleanDeserializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new GsonBooleanDeserializer());
        gsonBuilder.setExclusionStrategies(new UserExclusionStrategy());
    }

    public static void registerTypeAdapter(Type type, Object typeAdapter) {
        gsonBuilder.registerTypeAdapter(type, typeAdapter);
    }

    public static Gson getGson() {
        return gsonBuilder.create();
    }

    public static void addTypeAdapters(Map<java.lang.reflect.Type, Object> adapters){
        // Starts from a fresh builder, so adapters added earlier through registerTypeAdapter are
        // dropped; the defaults are registered again before the given map.
        gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Boolean.class, new GsonBooleanDeserializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new GsonBooleanDeserializer());
        gsonBuilder.setExclusionStrategies(new UserExclusionStrategy());
        for(Map.Entry<java.lang.reflect.Type, Object> adapter :  adapters.entrySet()){
            gsonBuilder.registerTypeAdapter(adapter.getKey(), adapter.getValue());
        }

    }
}
