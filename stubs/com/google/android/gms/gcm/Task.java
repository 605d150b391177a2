// Stand-in for Play services' GCM Task: the service, tag, payload and time window of a scheduled task.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {

    final Class<? extends GcmTaskService> service;
    final String tag;
    final Bundle extras;
    final long windowStartSeconds;
    final boolean updateCurrent;

    Task(Class<? extends GcmTaskService> service, String tag, Bundle extras, long windowStartSeconds, boolean updateCurrent) {
        this.service = service;
        this.tag = tag;
        this.extras = extras;
        this.windowStartSeconds = windowStartSeconds;
        this.updateCurrent = updateCurrent;
    }
}
