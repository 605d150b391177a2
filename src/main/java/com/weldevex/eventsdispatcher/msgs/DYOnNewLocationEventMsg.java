/*
 * Carries one Location as an event message; the final reference is returned as given, so readers
 * share the caller's Location object.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.location.Location;

/**
 * This event represent a new location obtained
 *
 */
public class DYOnNewLocationEventMsg implements DYEventBaseMsgItf {
    private final Location mLocation;


    public DYOnNewLocationEventMsg(Location location) {
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }
}
