/*
 * Detects a server answer that never arrives. start arms a one-shot timer on the TimerTickHandler
 * that the constructor registers with Project. If stop does not cancel that timer within timeout,
 * the error callback receives the request class that was passed to start. destroy is the only
 * place where that handler is reset and unregistered.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.messages.api.Message;
import com.bralevo.ngm.games.common.core.utils.TimerTickHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class ServerTimeout {

    private int timeout;
    private Class<? extends Message> requestClass;
    private Handler<Class<? extends Message>> errorCallback;
    private Timer.Handle handle;
    private Runnable timeoutAction;
    private TimerTickHandler timerHandler;

    public ServerTimeout(final int timeout) {
        this.timeout = timeout;
        // The callback and the request class are read when the timer fires, so a callback set
        // after start still receives the notice.
        this.timeoutAction = new Runnable() {
            @Override
            public void run() {
                if (errorCallback != null) {
                    errorCallback.handle(requestClass);
                }
            }
        };
        timerHandler = new TimerTickHandler();
        Project.addTickHandler(timerHandler);
    }

    public void setErrorCallback(Handler<Class<? extends Message>> errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Cancels any pending timer first, so only the latest request is timed and the earlier request
     * class is overwritten.
     */
    public void start(Class<? extends Message> requestClass){
        stop();
        this.requestClass = requestClass;
        handle = timerHandler.getTimer().after(timeout, timeoutAction);
    }

    /**
     * Does nothing when no timer is armed. Clearing handle means later calls skip the cancel.
     */
    public void stop() {
        if (handle != null) {
            handle.cancel();
            handle = null;
        }
    }

    public void destroy() {
        timerHandler.getTimer().reset();
        Project.removeTickHandler(timerHandler);
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Takes effect from the next start; a timer that is already armed keeps its old delay.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    
}
