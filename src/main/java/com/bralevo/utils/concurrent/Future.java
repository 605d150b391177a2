package com.bralevo.utils.concurrent;

/**
 * Result of an asynchronous operation: its data, or the exception it failed with, once done.
 */
public class Future<T> {

    private T data;
    private Throwable exception;
    private boolean done;
    /**
     * Only one handler is kept; registering another replaces it.
     */
    private Handler<Future<T>> doneHandler;

    public T data() {
        return data;
    }

    public Throwable exception() {
        return exception;
    }

    public boolean hasException() {
        return exception != null;
    }

    public boolean isDone() {
        return done;
    }

    public void setData(T data) {
        this.data = data;
        complete();
    }

    public void setException(Throwable exception) {
        this.exception = exception;
        complete();
    }

    /**
     * Callback that completes this future with the result or the failure it receives.
     */
    public Callback<T> createCallback() {
        // Gives callback-style code a way to complete this future.
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                setData(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                setException(cause);
            }
        };
    }

    /**
     * Handler told once, when the future completes (at once if it already has).
     */
    void onDone(Handler<Future<T>> handler) {
        // Package-private; Batch uses it to learn when an item completes.
        doneHandler = handler;
        if (done) {
            fireDone();
        }
    }

    private void complete() {
        // Only the first completion fires the handler.
        if (!done) {
            done = true;
            fireDone();
        }
    }

    private void fireDone() {
        Handler<Future<T>> handler = doneHandler;
        // Cleared before calling, so the handler runs at most once even if completion re-enters.
        doneHandler = null;
        if (handler != null) {
            handler.handle(this);
        }
    }
}
