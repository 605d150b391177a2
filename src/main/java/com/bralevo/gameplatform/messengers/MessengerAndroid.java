/*
 * Delivers requests to a registered message handler on the GL thread. It runs them inline when the
 * current thread's name already marks it as a GL thread, and otherwise queues them through the
 * executor. A request that runs while no handler is set is silently dropped, so initHandler should
 * come first.
 */
package com.bralevo.gameplatform.messengers;

import com.bralevo.gameplatform.interfaces.GLThreadExecutor;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.unified.utils.Logger;

public class MessengerAndroid<T> implements IMessenger<T> {

    private final static String TAG = MessengerAndroid.class.getSimpleName();
    private final static String GL_THREAD_PREFIX = "GLThread";

    private IMessageHandler<T> messageHandler;
    private final GLThreadExecutor executor;

    public MessengerAndroid(GLThreadExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void initHandler(IMessageHandler<T> messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void request(final T request, final IMessageCallback<T> callback) {
        Logger.i(TAG, "CurrentThread: " + Thread.currentThread().getName());
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // The handler is read when the action runs, not when it is queued, so a handler
                // set in between still receives the request.
                if (messageHandler != null) {
                    Logger.d(TAG, request.toString());
                    messageHandler.onMessage(request, callback);
                }
            }
        };

        if (Thread.currentThread().getName().contains(GL_THREAD_PREFIX)) {
            action.run();
        } else {
            executor.runOnGLThread(action);
        }
    }
}
