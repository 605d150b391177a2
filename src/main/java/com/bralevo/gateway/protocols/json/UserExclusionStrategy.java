package com.bralevo.gateway.protocols.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson strategy skipping the fields marked with UserExclude.
 */
public class UserExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // A field is skipped only when UserExclude is on it.
        return f.getAnnotation(UserExclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // Never skips a whole class; exclusion is per field.
        return false;
    }
}
