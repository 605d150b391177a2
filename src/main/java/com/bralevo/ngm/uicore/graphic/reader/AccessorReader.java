/*
 * Base for readers over one BufferAttribute: the constructors reject a null attribute and, in the
 * two-argument form, any other component type, and count and component number come straight from
 * it.
 */
package com.bralevo.ngm.uicore.graphic.reader;

import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;

public abstract class AccessorReader {

    protected BufferAttribute accessor;

    protected AccessorReader(BufferAttribute accessor) {
        if (accessor == null) {
            throw new NullPointerException("accessor can't be null");
        }
        this.accessor = accessor;
    }

    /**
     * The delegated constructor runs its null check first, so a null attribute fails with
     * NullPointerException before its component type is read.
     */
    protected AccessorReader(BufferAttribute accessor, BufferAttribute.ComponentType requiredType) {
        this(accessor);
        if (accessor.getComponentType() != requiredType) {
            throw new IllegalArgumentException("accessor must be of components: " + requiredType + ", actual is " + accessor.getComponentType());
        }
    }

    /**
     * The managed {@link BufferAttribute}
     * @return the Accessor
     */
    public BufferAttribute getAccessor() {
        return accessor;
    }

    public int getCount() {
        return accessor.getCount();
    }

    public int getNumComponents() {
        return accessor.getItemSize();
    }

}
