// Stand-in for Urban Airship's Analytics: events go to the device log instead of Airship's servers.
package com.urbanairship.analytics;

import android.util.Log;

public class Analytics {

    public void addEvent(CustomEvent event) {
        Log.i("UALib", "event " + event.getEventName() + " " + event.getProperties());
    }
}
