package com.bralevo.ngm.uicore.resources;

/**
 * Loadable resource whose loading yields one object (an image, a registered font name...):
 * subclasses start the load in prepareResource() and hand the result to setData, or the failure
 * to setException.
 */
public abstract class DataLoadableResource<T> extends LoadableResource {

    /**
     * Null until setData runs; getData returns null before the resource is ready.
     */
    protected T data;

    public DataLoadableResource() {
        super();
    }

    public T getData() {
        return data;
    }

    /** Stores the loaded object and marks the resource ready. */
    protected void setData(T data) {
        // Stored before setReady, so anything told of readiness already sees the data.
        this.data = data;
        setReady();
    }
}
