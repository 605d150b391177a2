/*
 * Queues in-app messages and shows them one at a time as PopupDialogs on the current activity,
 * carrying a paused dialog's message across activity pauses and rotations. postInApp enqueues a
 * task, and checkQueue runs the next one only while no popup is visible; a CloseInAppEvent clears
 * that flag and pulls the next task. onPause records the activity's class name, releases the
 * activity reference and keeps the dialog's message when pause() asks for a refresh.
 * setCurrentActivity then restores or suppresses that message. Queued tasks need
 * setCurrentActivity to have stored an activity first. mRefresh and usingOnRotate are static and
 * shared by every instance.
 */
package ie.nordavex.extremepush.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.squareup.otto.Subscribe;

import ie.nordavex.extremepush.PushConnector;
import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.api.model.events.CloseInAppEvent;
import ie.nordavex.extremepush.ui.PopupDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class PopupDialogStateManager {
    /**
     * Gate for checkQueue: while true, queued messages wait.
     */
    private boolean mPopupVisible;
    /**
     * Class name of the last paused activity, compared on resume to decide whether to restore its
     * popup.
     */
    private String mActivityName;
    private PopupDialog mPopupDialog;

    public static boolean mRefresh;
    public static boolean usingOnRotate = false;
    private Message mMessage;
    private WeakReference<Activity> mActivityHolder;
    /**
     * refreshInApp replaces this list each time, so it tracks only the most recently shown dialog.
     */
    private ArrayList<Pair<WeakReference<Activity>, PopupDialog>> mActivityMap = new ArrayList<>();
    private LinkedList<TaskObject> mQueue = new LinkedList<>();

    public PopupDialogStateManager() {
    }

    private abstract class TaskObject {
        public void doTask() {}
    }

    public void postInApp(Message pm) {
        // Shows immediately if no popup is visible; otherwise it waits for a close event.
        mQueue.offer(new InAppTask(pm));
        checkQueue();
    }

    /**
     * Drops pending messages and the refresh flag; a popup already on screen is left alone.
     */
    public void clearQueue() {
        mRefresh = false;
        mQueue = new LinkedList<>();
    }

    private class InAppTask extends TaskObject {
        protected Message mMessage;

        public InAppTask(Message pm) {
            mMessage = pm;
        }

        public void doTask() {
            // The task has already been polled, so without a current activity its message is
            // discarded and mPopupVisible stays false.
            Activity activity = mActivityHolder != null ? mActivityHolder.get() : null;
            if (activity != null) {
                showInApp(activity, mMessage);
                mPopupVisible = true;
            }
        }
    }

    private void showInApp(Activity activity, Message pm) {
        refreshInApp(activity, pm, false);
    }

    private void refreshInApp(Activity activity, Message pm, boolean refreshing) {
        // This local reference is used only for the show call; the field keeps what
        // setCurrentActivity stored.
        WeakReference<Activity> mActivityHolder = new WeakReference(activity);
        mActivityMap = new ArrayList();
        PopupDialog dialog = PopupDialog.showInApp(mActivityHolder.get(), pm, refreshing);
        mActivityMap.add(new Pair(new WeakReference(activity), dialog));
    }

    /**
     * Posts to the main looper so dismissal and re-showing run after the current callback. When
     * pause() reports a refresh, PopupDialog.pm is shown again with refreshing false.
     */
    public void onRotation () {
        // Handler used to make in-apps work on orientation change
        if (mActivityHolder.get() != null) {
            Handler mainHandler = new Handler(mActivityHolder.get().getApplicationContext().getMainLooper());
            Runnable runOnFinish = new Runnable() {
                @Override
                public void run() {
                    PopupDialog dialog = findDialog(mActivityHolder.get());
                    if (dialog != null) {
                        dialog.dismiss();
                        mRefresh = dialog.pause();

                        if (mRefresh) {
                            mMessage = PopupDialog.pm;
                            if (mMessage != null) {
                                // refresh
                                refreshInApp(mActivityHolder.get(), mMessage, false);
                            }
                        }
                    }
                }
            };
            mainHandler.post(runOnFinish);
        }
    }

    /**
     * Dismisses the dialog that onPause found for this activity and tells PopupDialog not to show
     * in-apps for it.
     */
    public void onStop(Activity activity) {
        // remove dialog form list
        findAndRemoveDialog(activity);
        if (mPopupDialog != null) {
            mPopupDialog.dismiss();
            mPopupDialog = null;
            PopupDialog.dontShowInApp(activity);

        }
    }

    public void onPause(Activity activity) {
        mActivityName = activity.getClass().getName();
        mPopupVisible = false;

        // release activity reference
        if (mActivityHolder != null) {
            mActivityHolder.clear();
        }

        // get dialog for Activity
        mPopupDialog = findDialog(activity);
        if (mPopupDialog != null) {
            mRefresh = mPopupDialog.pause();
            if (mRefresh) {
                mMessage = PopupDialog.pm;
            }
        }
    }

    /**
     * A null activity matches nothing and yields null. Entries match through equals on the
     * dereferenced weak reference, so collected activities never match.
     */
    private PopupDialog findAndRemoveDialog(Activity activity) {
        Pair<WeakReference<Activity>, PopupDialog> pair = null;
        for (Pair<WeakReference<Activity>, PopupDialog> p : mActivityMap) {
            Activity pairActivity = p.first.get();
            if (activity == null) continue;
                LogEventsUtils.sendLogTextMessage(getClass().getSimpleName(),
                        activity.getClass().getName());
                if (activity.equals(pairActivity)) {
                    pair = p;
                    break;
                }
            }
            PopupDialog dialog;
            if (pair == null) {
                dialog = null;
            } else {
                mActivityMap.remove(pair);
                dialog = pair.second;
            }
        return dialog;
    }

    /**
     * Calls equals on activity, so it must be non-null.
     */
    private PopupDialog findDialog(Activity activity) {
        Pair<WeakReference<Activity>, PopupDialog> pair = null;
        for (Pair<WeakReference<Activity>, PopupDialog> p : mActivityMap) {
            Activity pairActivity = p.first.get();
            if (activity.equals(pairActivity)) {
                pair = p;
                break;
            }
        }
        PopupDialog dialog;
        if (pair == null) {
            dialog = null;
        } else {
            dialog = pair.second;
        }
        return dialog;
    }

    @Subscribe
    public void handleCloseInApp(CloseInAppEvent event) {
        mPopupVisible = false;
        checkQueue();
    }

    private void checkQueue() {
        if (!mPopupVisible) {
            // At most one task runs per call; the next waits for the following close event or
            // activity change.
            TaskObject to = mQueue.poll();
            if (to != null) {
                to.doTask();
            }
        }
    }

    public void setCurrentActivity(Activity activity) {
        mActivityHolder = new WeakReference(activity);
        // Check for multiWindow mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean isInMultiWindowMode = activity.isInMultiWindowMode();
            // With usingOnRotate set, a change in multi-window mode clears the queue and returns
            // early, skipping the queue check and leaving mMessage unchanged.
            if (usingOnRotate && PushConnector.wasInMultiWindow != isInMultiWindowMode) {
                clearQueue();
                PushConnector.wasInMultiWindow = isInMultiWindowMode;

                // returning as multiwindow mode has been changed and no in-apps should be shown
                return;
            }
        }

        // if in-apps are required
        if (TextUtils.equals(mActivityName, activity.getClass().getName())) {
            // refresh flag was marked
            if (mRefresh) {
                mRefresh = false;

                // find current Dialog
                PopupDialog dialog = findDialog(activity);
                if (dialog == null) {

                    // if refresh is needed and popup is not already visible
                    if (mMessage != null && !mPopupVisible) {
                        mPopupVisible = true;
                        if (!usingOnRotate) {
                            refreshInApp(activity, mMessage, true);
                        } else {
                            PopupDialog.dontShowInApp(mActivityHolder.get());
                            mRefresh = false;
                            mPopupVisible = false;
                        }
                    }
                } else {
                    // popup is still visible
                    mPopupVisible = true;
                }
            }
        } else {
            // A different activity gets no carried-over popup, and the refresh state is reset.
            PopupDialog.dontShowInApp(mActivityHolder.get());
            mRefresh = false;
            mPopupVisible = false;
        }
        // The stored message is cleared after every call, so it is restored at most once before
        // the queue is checked.
        mMessage = null;
        checkQueue();
    }

}
