package com.bralevo.ngm.uicore.utils.parsing;

/**
 * Applies one parsed entity (a token, a parameter string...) to the object being built.
 */
public interface EntityProcessor<T, E> {

    /**
     * Changes object in place, so processors can be applied one after another to the same object.
     */
    void proceed(T object, E entity);
}
