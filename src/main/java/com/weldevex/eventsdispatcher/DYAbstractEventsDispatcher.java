/*
 * Base for event listeners. Each listener owns a single-thread executor, so events handed to one
 * listener are processed one at a time, in the order they were submitted.
 */
package com.weldevex.eventsdispatcher;

import com.weldevex.dyutils.threads.DYThreadFactry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DYAbstractEventsDispatcher {

    private ExecutorService mSerialExecuter;

    public ExecutorService getExecuter() {

        // Created lazily, and created again after shutDownNow, so events handed over later still
        // run. Its thread is named after getName.
        if (mSerialExecuter == null || mSerialExecuter.isShutdown()) {
            mSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry(getName()));
        }
        return mSerialExecuter;
    }

    public abstract String getName();
    public abstract void onEvent(DYEventMsgHolder msgHolder);

    public abstract void setEventDispatcher(DYEventsDispatcher dispatcher);

    public void shutDownNow() {
        if (mSerialExecuter != null) {
            mSerialExecuter.shutdownNow();
        }
    }
}
