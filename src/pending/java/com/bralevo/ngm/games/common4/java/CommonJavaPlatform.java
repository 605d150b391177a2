/*
 * A JavaPlatform subclass that can install itself as the global PlayN platform and passes results
 * to callbacks directly on the calling thread.
 */
package com.bralevo.ngm.games.common4.java;

import playn.core.LogImpl;
import playn.core.PlayN;
import playn.core.util.Callback;
import playn.java.JavaPlatform;

public class CommonJavaPlatform  extends JavaPlatform {

    public CommonJavaPlatform(Config cfg, LogImpl logger) {
        super(cfg, logger);
    }

    public CommonJavaPlatform(Config cfg) {
        super(cfg);
    }

    /**
     * Builds the platform from the given config and makes it the current PlayN platform before
     * returning it.
     */
    public static CommonJavaPlatform register(Config cfg) {
        CommonJavaPlatform instance = new CommonJavaPlatform(cfg);
        PlayN.setPlatform(instance);
        return instance;
    }

    public <T> void notifySuccess(Callback<T> callback, T result) {
        callback.onSuccess(result);
    }

    public void notifyFailure(Callback<?> callback, Throwable error) {
        callback.onFailure(error);
    }

}
