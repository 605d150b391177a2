/*
 * Wraps an evernote PersistableBundleCompat as the public local-notification metadata type. Each
 * put, get, key listing, remove, clear and empty check is forwarded to that single bundle. The
 * scheduler reads the bundle out through getInternalBundle.
 */
package com.pribelix.android.sdk.internal.notification.local;

import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.pribelix.android.sdk.LocalNotificationMetadataBundle;

import java.util.Set;

public final class LocalNotificationMetadataBundleImpl implements LocalNotificationMetadataBundle {

    private final PersistableBundleCompat internalBundle = new PersistableBundleCompat();

    /**
     * Returns the live bundle, not a copy, so later puts on this object change the same instance.
     */
    public PersistableBundleCompat getInternalBundle () {
        return internalBundle;
    }

    @Override
    public void putString(String key, String value) {
        internalBundle.putString (key, value);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    @Override
    public String getString (String key, String defaultValue) {
        return internalBundle.getString (key, defaultValue);
    }

    @Override
    public Set<String> keys () {
        return internalBundle.keySet ();
    }

    @Override
    public boolean containsKey (String key) {
        return internalBundle.containsKey (key);
    }

    @Override
    public void remove(String key) {
        internalBundle.remove (key);
    }

    @Override
    public void clearAll () {
        internalBundle.clear ();
    }

    @Override
    public boolean isEmpty () {
        return internalBundle.isEmpty ();
    }
}
