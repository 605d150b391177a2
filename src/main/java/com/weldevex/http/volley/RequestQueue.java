package com.weldevex.http.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Requests added are sent, in order, by threadPoolSize network threads once the queue is started;
 * their results and errors are delivered on the main thread. The cache is not consulted: the
 * SDK's queues are all built with NoCache.
 */
public class RequestQueue {
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    private final BlockingQueue<Request<?>> mQueue = new LinkedBlockingQueue<>();
    private final Cache mCache;
    private final Network mNetwork;
    /**
     * Empty until start.
     */
    private final Thread[] mDispatchers;
    /**
     * Results are posted to the main looper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        mCache = cache;
        mNetwork = network;
        mDispatchers = new Thread[threadPoolSize];
    }

    public RequestQueue(Cache cache, Network network) {
        this(cache, network, DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    /**
     * Starts the network threads, first stopping any that run.
     */
    public void start() {
        // stop only interrupts the old threads. One in the middle of a request finishes it before
        // exiting.
        stop();
        // The cache is initialized but never read by dispatch.
        mCache.initialize();
        for (int i = 0; i < mDispatchers.length; i++) {
            mDispatchers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    dispatch();
                }
            }, "volley-network-" + i);
            mDispatchers[i].start();
        }
    }

    public void stop() {
        for (int i = 0; i < mDispatchers.length; i++) {
            if (mDispatchers[i] != null) {
                mDispatchers[i].interrupt();
                mDispatchers[i] = null;
            }
        }
    }

    public <T> Request<T> add(Request<T> request) {
        // Queued even before start, and sent once the threads run.
        mQueue.add(request);
        return request;
    }

    private void dispatch() {
        // An interrupt from stop ends the loop, either here or in take.
        while (!Thread.currentThread().isInterrupted()) {
            Request<?> request;
            try {
                // Taken in FIFO order, but with several threads requests can finish and deliver
                // out of order.
                request = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            // A request cancelled before dispatch gets neither a result nor an error.
            if (!request.isCanceled()) {
                perform(request);
            }
        }
    }

    private <T> void perform(final Request<T> request) {
        long start = System.currentTimeMillis();
        try {
            // The network call and the parsing both run on this thread.
            final Response<T> response = request.parseNetworkResponse(mNetwork.performRequest(request));
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, since cancel may come after the network
                    // call.
                    if (request.isCanceled()) {
                        return;
                    }
                    if (response.isSuccess()) {
                        request.deliverResponse(response.result);
                    } else {
                        request.deliverError(response.error);
                    }
                }
            });
        } catch (Exception e) {
            // Other exceptions, including runtime errors from parsing, are wrapped so deliverError
            // always gets a VolleyError.
            final VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
            // Time from the start of this attempt to the failure.
            error.setNetworkTimeMs(System.currentTimeMillis() - start);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!request.isCanceled()) {
                        request.deliverError(error);
                    }
                }
            });
        }
    }
}
