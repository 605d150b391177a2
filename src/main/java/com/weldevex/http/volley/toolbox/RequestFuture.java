package com.weldevex.http.volley.toolbox;

import com.weldevex.http.volley.Response;
import com.weldevex.http.volley.VolleyError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Listener and error listener of a request that lets a background thread wait for its result.
 * get() must not be called on the main thread, where results are delivered.
 */
public class RequestFuture<T> implements Future<T>, Response.Listener<T>, Response.ErrorListener {
    /**
     * All fields are guarded by this object's monitor; each callback calls notifyAll to wake
     * doGet.
     */
    private boolean mResultReceived;
    private T mResult;
    private VolleyError mException;
    private boolean mCancelled;

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<E>();
    }

    private RequestFuture() {
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (isDone()) {
            return false;
        }
        mCancelled = true;
        notifyAll();
        return true;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            // doGet throws TimeoutException only when given a timeout, so this is unreachable.
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // convert truncates: a timeout under 1 ms becomes 0 and fails at once unless the result is
        // already in.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private synchronized T doGet(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        long end = timeoutMs == null ? 0 : System.currentTimeMillis() + timeoutMs;
        while (!isDone()) {
            if (timeoutMs == null) {
                // wait can wake spuriously, so the loop checks isDone again.
                wait(0);
            } else {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                wait(left);
            }
        }
        // An error is reported before a cancel, and a cancel before a result, so a result that
        // arrives after cancel is never returned.
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        if (mCancelled) {
            throw new InterruptedException("cancelled");
        }
        return mResult;
    }

    @Override
    public synchronized boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return mResultReceived || mException != null || mCancelled;
    }

    @Override
    public synchronized void onResponse(T response) {
        mResultReceived = true;
        mResult = response;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        mException = error;
        notifyAll();
    }
}
