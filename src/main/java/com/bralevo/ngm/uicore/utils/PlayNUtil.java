/*
 * Adapts this app's callback and log-level types to their PlayN counterparts: callback wraps an
 * app callback in a PlayN one that forwards each success or failure, and the two logLevel
 * overloads translate levels in each direction.
 */
package com.bralevo.ngm.uicore.utils;

import playn.core.Log;
import playn.core.util.Callback;

public class PlayNUtil {

    /**
     * The anonymous adapter only captures the given callback, so a null argument fails when PlayN
     * invokes it, not here.
     */
    public static <T> Callback<T> callback(final com.bralevo.utils.concurrent.Callback<T> callback) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                callback.onFailure(cause);
            }
        };
    }

    public static playn.core.Log.Level logLevel(com.bralevo.utils.log.Log.Level level) {
        switch (level) {
            // This mapping loses detail: TRACE becomes DEBUG and OFF becomes ERROR, so mapping
            // back yields DEBUG or ERROR.
            case TRACE:
            case DEBUG:
                return playn.core.Log.Level.DEBUG;
            case INFO:
                return playn.core.Log.Level.INFO;
            case WARN:
                return playn.core.Log.Level.WARN;
            case OFF:
            case ERROR:
                return playn.core.Log.Level.ERROR;
            // Any other constant falls back to INFO; a null level throws NullPointerException at
            // the switch.
            default:
                return playn.core.Log.Level.INFO;
        }
    }

    public static com.bralevo.utils.log.Log.Level logLevel(playn.core.Log.Level level) {
        switch (level) {
            case DEBUG:
                return com.bralevo.utils.log.Log.Level.DEBUG;
            case INFO:
                return com.bralevo.utils.log.Log.Level.INFO;
            case WARN:
                return com.bralevo.utils.log.Log.Level.WARN;
            case ERROR:
                return com.bralevo.utils.log.Log.Level.ERROR;
            default:
                return com.bralevo.utils.log.Log.Level.INFO;
        }
    }
}
