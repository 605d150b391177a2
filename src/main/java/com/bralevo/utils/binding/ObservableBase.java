package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.PropertyHelper;

/**
 * The class containing observables management logic.
 */
public class ObservableBase implements Observable {

    /**
     * While false, invalidations are recorded in wasChanged instead of being sent, so a burst of
     * changes collapses into one later notification.
     */
    private boolean notificationsEnabled = true;
    protected PropertyHelper helper;
    private boolean wasChanged;

    /**
     * Adds the listener to the invalidation listeners list.
     *
     * @param listener the listener to be added.
     */
    @Override
    public void addListener(InvalidationListener listener) {
        // PropertyHelper returns the holder to keep, which may be a new object, so the field must
        // always be reassigned.
        helper = PropertyHelper.addListener(helper, listener);
    }

    /**
     * Removes the listener from the invalidation listeners list.
     *
     * @param listener the listener to be removed.
     */
    @Override
    public void removeListener(InvalidationListener listener) {
        helper = PropertyHelper.removeListener(helper, listener);
    }

    /**
     * Notifies the listeners list that Observable's value was changed.
     */
    protected void invalidate() {
        if (isNotificationsEnabled()) {
            PropertyHelper.invalidate(helper, this);
        } else {
            // Only one pending notification is remembered no matter how many changes happen while
            // disabled.
            wasChanged = true;
        }
    }

    /**
     * Checks is notifications from Observable's value changes enabled.
     *
     * @return true if notifications are enabled, otherwise false.
     */
    protected boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    /**
     * Disables/enables notifications from Observable's value changes.
     *
     * @param value true for enable notifications.
     *
     * @see #isNotificationsEnabled()
     */
    protected void setNotificationsEnabled(boolean value) {
        // The pending notification fires only on a disabled-to-enabled transition; enabling twice
        // or enabling with no recorded change sends nothing.
        if (value && !notificationsEnabled && wasChanged) {
            PropertyHelper.invalidate(helper, this);
            wasChanged = false;
        }
        notificationsEnabled = value;
    }

    /**
     * Removes all invalidation listeners from Observable.
     */
    protected void clearListeners() {
        // Dropping the holder detaches every listener at once; later invalidations become no-ops
        // until a listener is added again.
        helper = null;
    }
}
