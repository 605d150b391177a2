package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.utils.concurrent.Callback;

/**
 * A callback that passes its result on to another one (when there is one); subclasses do their
 * own work first and then call super.
 */
public class CallbackDelegate<T> implements Callback<T> {

    /**
     * May be null. Then results stop here and failures are dropped, since both methods check it.
     */
    protected final Callback<T> callback;

    public CallbackDelegate(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Throwable cause) {
        if (callback != null) {
            callback.onFailure(cause);
        }
    }
}
