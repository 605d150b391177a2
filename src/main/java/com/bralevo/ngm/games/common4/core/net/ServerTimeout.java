/*
 * Keeps one pending timeout for the latest request and, when it fires, passes that request's class
 * to an error callback. The constructor registers its own TimerTickHandler with Project and
 * destroy undoes that. start replaces any pending timer and stop cancels it.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.messages.api.Message;
import com.bralevo.ngm.games.common4.core.utils.TimerTickHandler;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class ServerTimeout {

    private Handler<Class<? extends Message>> errorCallback;
    private Timer.Handle handle;
    private Class<? extends Message> requestClass;
    private int timeout;
    private Runnable timeoutAction;
    private TimerTickHandler timerHandler;

    public ServerTimeout(int timeout) {
        this.timeout = timeout;
        // The callback is read when the timer fires, so one set after start still receives the
        // class. With no callback set, the timeout passes silently.
        timeoutAction = new Runnable() {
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
     * Stopping first keeps at most one timer pending. The class is stored before scheduling so the
     * callback reports the request that started this timer.
     */
    public void start(Class<? extends Message> requestClass) {
        stop();
        this.requestClass = requestClass;
        handle = timerHandler.getTimer().after(timeout, timeoutAction);
    }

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
     * Affects only later calls to start; a timer already pending keeps its original delay.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
