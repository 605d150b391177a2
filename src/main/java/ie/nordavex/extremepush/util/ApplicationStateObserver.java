/*
 * Turns per-activity lifecycle calls into application-wide start, foreground, background and stop
 * events for registered listeners. onCreate and onDestroy maintain the list of live activities,
 * while onStart and onStop maintain the list of started ones. A listener is notified only when one
 * of these lists moves from empty to non-empty, or when a removal leaves it empty. Each
 * notification loops over a copy of the listener list. The lazily created singleton and its lists
 * carry no synchronization.
 */
package ie.nordavex.extremepush.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class ApplicationStateObserver {

    // ApplicationStateObserver singleton object
    private static ApplicationStateObserver instance;

    // Static methods
    public static ApplicationStateObserver getInstance() {
        // Created on the first request, and every later call returns the same object.
        if (instance == null)
            instance = new ApplicationStateObserver();
        return instance;
    }

    // Activities
    private List<Activity> activities;
    /**
     * Holds activities between onStart and onStop, and an empty list is what the code treats as
     * the application being in the background.
     */
    private List<Activity> foregroundActivities;

    // Observers
    private List<ApplicationStateListener> listeners;

    // Initialises the empty lists
    private ApplicationStateObserver() {
        activities = new ArrayList<>();
        foregroundActivities = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    // Add observer to list
    public void addListener(ApplicationStateListener listener) {
        listeners.add(listener);
    }

    // Call when activity is created
    public void onCreate(Activity activity) {
        // The emptiness test runs before the add, so only the first activity created while none
        // are recorded triggers onApplicationStart. A second activity sees a size of 1 and
        // notifies nobody.
        if (activities.isEmpty()) {
            try {
                if (listeners != null) {
                    List<ApplicationStateListener> readList;
                    // Iterating a copy means a listener that registers another listener during its
                    // callback does not change the list being looped over.
                    readList = new ArrayList<>(listeners);
                    for (ApplicationStateListener listener : readList)
                        if (listener != null)
                            listener.onApplicationStart(activity);
                }
            } catch (java.util.ConcurrentModificationException cme) {
                // do nothing
            }
        }
        // This must stay after the check above, or the list would never be empty at the test and
        // start events would never fire.
        activities.add(activity);
    }

    // Call when activity is started
    public void onStart(Activity activity) {
        // Same transition rule as onCreate, but against the started list, giving
        // onApplicationForeground.
        if (foregroundActivities.isEmpty()) {
            try {
                if (listeners != null) {
                    List<ApplicationStateListener> readList;
                    readList = new ArrayList<>(listeners);
                    for (ApplicationStateListener listener : readList) {
                        if (listener != null)
                            listener.onApplicationForeground(activity);
                    }
                }
            } catch (java.util.ConcurrentModificationException cme) {
                // do nothing
            }
        }
        foregroundActivities.add(activity);
    }

    // Call when activity is stopped
    public void onStop(Activity activity) {
        // Removal comes before the test, so stopping the last started activity fires the
        // background event. An activity that is not in the list leaves it unchanged, and an
        // already empty list notifies again.
        foregroundActivities.remove(activity);
        if (foregroundActivities.isEmpty()) {
            try {
                if (listeners != null) {
                    List<ApplicationStateListener> readList;
                    readList = new ArrayList<>(listeners);
                    for (ApplicationStateListener listener : readList) {
                        if (listener != null)
                            listener.onApplicationBackground(activity);
                    }
                }
            } catch (java.util.ConcurrentModificationException cme) {
                // do nothing
            }
        }
    }

    // Call when activity is destroyed
    public void onDestroy(Activity activity) {
        // Removal happens first, so destroying the last recorded activity fires onApplicationStop.
        // An unknown activity changes nothing, but still notifies if the list is already empty.
        activities.remove(activity);
        if (activities.isEmpty()) {
            try {
                if (listeners != null) {
                    List<ApplicationStateListener> readList;
                    readList = new ArrayList<>(listeners);
                    for (ApplicationStateListener listener : readList) {
                        if (listener != null)
                            listener.onApplicationStop(activity);
                    }
                }
            } catch (java.util.ConcurrentModificationException cme) {
                // do nothing
            }
        }
    }

    // Interface for observer
    public interface ApplicationStateListener {
        /**
         * Each callback receives the activity whose lifecycle call caused the transition.
         */
        void onApplicationStart(Activity activity);
        void onApplicationForeground(Activity activity);
        void onApplicationBackground(Activity activity);
        void onApplicationStop(Activity activity);
    }

}
