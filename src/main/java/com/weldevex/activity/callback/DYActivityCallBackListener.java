/*
 * Turns Android activity lifecycle callbacks into DY_ACTIVITY_LIFE_CYCLE_CHANGED events on a
 * DYEventsDispatcher. Each callback queues a task on one serial executor, and that task adds or
 * removes the activity in a weak map that also holds a placeholder entry. After every change,
 * listChanged starts a one-shot timer when only the placeholder is left, or cancels the timer when
 * it is not. When the timer fires and the map still holds only the placeholder, the placeholder is
 * removed and ALL_ACTIVITIES_REMOVED is dispatched.
 */
package com.weldevex.activity.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.dyutils.timer.DYTimer;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;

import java.lang.ref.WeakReference;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DYActivityCallBackListener implements Application.ActivityLifecycleCallbacks {

    private final DYEventsDispatcher mDispacther;
    /**
     * Weak keys let a garbage-collected activity drop out on its own, while the placeholder stays
     * because mActivity holds it strongly; the Boolean values are always false here.
     */
    private WeakHashMap<Activity,Boolean> mActivityList;
    /**
     * Every map change and timer decision runs on this single thread, so the tasks see lifecycle
     * changes in the order the callbacks arrived.
     */
    private ExecutorService mSerialExecuter;
    private DYTimer mTimer;
    // Placeholder entry that always stays in the list; a size of 1 means no real activity is tracked
    private final Activity mActivity;

    public enum  DYActivityLifeCycle {
        ACTIVITY_CREATED,
        ACTIVITY_STARTED,
        ACTIVITY_RESUMED,
        ACTIVITY_PAUSED,
        ACTIVITY_STOPPED,
        ACTIVITY_SAVE_INSTANCE_STATE,
        ACTIVITY_DESTROYED,
        /**
         * Internal state used only to re-add the placeholder; listChanged never dispatches it.
         */
        ACTIVITY_DY,
        ALL_ACTIVITIES_REMOVED,
    }
    
    public DYActivityCallBackListener(DYEventsDispatcher dispatcher )
    {
        mActivityList = new WeakHashMap<Activity, Boolean>();
        mActivity = new Activity();
        mDispacther = dispatcher;
        mSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry("DYActivityCallBackListener"));
        mActivityList.put(mActivity,false);
    }

    /**
     * Builds a new one-shot timer each time, because listChanged cancels the old one before
     * calling this.
     */
    private void configTimer()
    {
        mTimer = new DYTimer("removeDYActivityTimer", new TimerTask() {
                    @Override
                    public void run() {
                        DYRunnable task = new DYRunnable("removeDYActivity") {
                            @Override
                            public void onRun() throws Exception {
                                DYLogger.d("mActivityList.size() = ", mActivityList.size());
                                // Checks the size again because an activity may have been added
                                // between scheduling and firing.
                                if (mActivityList.size() == 1) {
                                    removeActivityFromList(mActivity,DYActivityLifeCycle.ALL_ACTIVITIES_REMOVED);
                                }
                            }
                        };
                        mSerialExecuter.execute(task);
                    }
                }
        );
    }

    /**
     * Returns at once; the change is applied later on the serial executor.
     */
    private void updateActivities(final DYActivityLifeCycle state, final Activity activity) {
        DYRunnable task = new DYRunnable("ActivityLifeCycle") {
            @Override
            public void onRun() throws Exception {
                if(activity != null)  {
                    DYLogger.v("activity callback: ", activity.getClass());
                }
                switch (state) {
                    case ACTIVITY_CREATED:
                    case ACTIVITY_RESUMED:
                    case ACTIVITY_STARTED:
                        // Puts the placeholder back first in case an ALL_ACTIVITIES_REMOVED pass
                        // removed it. For the first activity: the map is {placeholder}, so size 1
                        // starts the timer; adding the activity makes size 2, which cancels the
                        // timer and dispatches ACTIVITY_CREATED.
                        addActivityToList(mActivity, DYActivityLifeCycle.ACTIVITY_DY);
                        addActivityToList(activity, state);
                        break;
                    case ACTIVITY_DESTROYED:
                    case ACTIVITY_PAUSED:
                    case ACTIVITY_STOPPED:
                        removeActivityFromList(activity, state);
                        break;
                    // Saving state changes nothing and is not dispatched.
                    case ACTIVITY_SAVE_INSTANCE_STATE:
                    default:
                }
            }
        };
        mSerialExecuter.execute(task);
    }

    private void addActivityToList(Activity activity, DYActivityLifeCycle state) {
        mActivityList.put(activity,false);
        listChanged(state, activity);
    }

    /**
     * Removing a key that is not in the map leaves the size the same, but the event is still
     * dispatched.
     */
    private void removeActivityFromList(Activity activity, DYActivityLifeCycle state)
    {
        mActivityList.remove(activity);
        listChanged(state, activity);
    }
    
    private void listChanged(DYActivityLifeCycle state, Activity activity)
    {
        // Only the placeholder is left: schedule the "all activities removed" check
        if(mActivityList.size() == 1)
        {
            DYLogger.d("creating timer");
            if(mTimer !=null )
            {   mTimer.cancelTimer();
            }
            configTimer();
            // The delay value 4 is passed to DYTimer as is.
            mTimer.startOneTimeWithDelay(4);
        }
        else if(mTimer !=null)
        {
            DYLogger.d("canceling timer");
            mTimer.cancelTimer();
        }

        if(activity != null) {
            DYLogger.d("Activity has been changed: ", state.toString(), " : ", activity.getClass().getSimpleName());
        }
        if(state != DYActivityLifeCycle.ACTIVITY_DY) {
            updateDispacther(state, activity);
        }
    }

    private void updateDispacther(DYActivityLifeCycle state, Activity activity)
    {
        WeakReference wr = new WeakReference(activity);
        // The message gets the activity through a weak reference and gets the live map itself.
        DYActivityLifeCycleChangedMsg msg = new DYActivityLifeCycleChangedMsg(state,wr,mActivityList);
        mDispacther.onEvent(new DYEventMsgHolder(DYEvents.DY_ACTIVITY_LIFE_CYCLE_CHANGED, msg));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_CREATED, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_STARTED, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_RESUMED, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_PAUSED, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_STOPPED, activity);
    }

    /**
     * Left empty, so ACTIVITY_SAVE_INSTANCE_STATE is never queued from here.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        updateActivities(DYActivityLifeCycle.ACTIVITY_DESTROYED, activity);
    }
}
