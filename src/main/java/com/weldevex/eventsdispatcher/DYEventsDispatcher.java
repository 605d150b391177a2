/*
 * Fans each accepted event out to every registered listener in two stages. A single pausable
 * serial thread runs one loop per event, and that loop passes the event to each listener's own
 * executor. Registering a listener links it back to this dispatcher and adds it under the lock of
 * the listener deque. startWorking calls resume on the serial executor, and pauseAndClear calls
 * pause and clear on it and forgets every listener. Without opt-in consent, the tracking and
 * reporting event types are dropped before anything is scheduled.
 */
package com.weldevex.eventsdispatcher;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.dyutils.threads.PausableExecuterService;
import com.weldevex.state.DYOptConsent;
import com.weldevex.state.DYStateHandler;

import java.util.ArrayDeque;

public class DYEventsDispatcher {

    /**
     * push adds at the head, so the most recently registered listener is visited first:
     * registering A and then B notifies B and then A. Access is guarded by this deque's own
     * monitor.
     */
    private ArrayDeque<DYAbstractEventsDispatcher> mListeners = new ArrayDeque<>();

    /**
     * With one thread, the loops for successive events run in the order they were scheduled.
     */
    private PausableExecuterService mSerialExecuter =
                    new PausableExecuterService(1,
                                                new DYThreadFactry("DYEventsDispatcherThread"),
                                                true);

    public void register(DYAbstractEventsDispatcher abstractEventsDispatcher) {
        DYLogger.d("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ",size: ", mListeners.size());
        // Set before the listener is added to the deque, so the listener already knows this
        // dispatcher when a loop first reaches it.
        abstractEventsDispatcher.setEventDispatcher(this);
        synchronized (mListeners) {
            mListeners.push(abstractEventsDispatcher);
        }
    }

    public void startWorking() {
        if (mSerialExecuter  != null) {
            mSerialExecuter.resume();
        }
    }

    public void pauseAndClear() {
        if (mSerialExecuter != null) {
            mSerialExecuter.pause();
            mSerialExecuter.clear();
        }
        if (mListeners != null) {
            synchronized (mListeners) {
                // Listeners dropped here stop receiving events, but tasks already handed to their
                // executors can still run.
                mListeners.clear();
            }
        }
    }

    public String getName() {
        return "DYEventsDispatcher";
    }

    /**
     * Returns at once. The holder is checked against consent now, not when the loop runs later, so
     * a consent change afterwards does not affect an event already accepted.
     */
    public void onEvent(DYEventMsgHolder eventMsg) {

        if (shouldSubmit(eventMsg)) {

            DYRunnable dispatcherTask = new DYRunnable("dispatcherLoop") {
                @Override
                public void onRun() throws Exception {

                    // The loop runs over a copy of the listener deque taken under its lock, so
                    // registering or clearing while this loop runs does not disturb it.
                    final ArrayDeque<DYAbstractEventsDispatcher> listeners;
                    synchronized (mListeners) {
                        listeners = new ArrayDeque<>(mListeners);
                    }
                    for (final DYAbstractEventsDispatcher listener : listeners) {

                        DYLogger.v("Notifying ", listener.getName(), " for ", eventMsg.getEventType().toString());
                        // Every listener receives the same holder. Each listener runs its events
                        // in order on its own thread, while different listeners run concurrently.
                        DYRunnable task = new DYRunnable("dispatcherTask") {
                            @Override
                            public void onRun() throws Exception {
                                listener.onEvent(eventMsg);
                            }
                        };
                        // getExecuter recreates an executor that has been shut down, so a listener
                        // that called shutDownNow still receives later events while it stays
                        // registered.
                        listener.getExecuter().execute(task);
                    }
                }
            };
            mSerialExecuter.schedule(dispatcherTask);
        }
    }

    // Without opt-in consent, tracking and reporting events are dropped
    private boolean shouldSubmit(DYEventMsgHolder eventMsg) {
        // Opt-in consent lets every event through. With no state yet, or with any other consent
        // value, only the listed types are blocked: DY_PAGE_VIEW_CALLED is dropped, while a type
        // not in the list passes.
        if (DYStateHandler.getState() != null &&
            DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_IN) {
            return true;
        }

        DYEvents eventType = eventMsg.getEventType();
        return !(eventType == DYEvents.DY_TRACK_SMART_ACTION ||
                eventType == DYEvents.DY_REPORT_SCRIPT_DATA_TO_SERVER ||
                eventType == DYEvents.DY_PUSH_NOTIFICATION_ID ||
                eventType == DYEvents.DY_PUSH_NOTIFICATION_SUBSCRIPTION ||
                eventType == DYEvents.DY_SET_AFFINITIES ||
                eventType == DYEvents.DY_SEND_MSGS_TO_SERVER ||
                eventType == DYEvents.DY_TRACK_EVENT_CALLED ||
                eventType == DYEvents.DY_TRACK_UNIT_CALLED ||
                eventType == DYEvents.DY_PAGE_VIEW_CALLED ||
                eventType == DYEvents.DY_TRACK_RCOM_EVENT);
    }
}
