// Stand-in for Play services' GcmTaskService: the Service that GcmNetworkManager starts to run a scheduled task.
package com.google.android.gms.gcm;

import android.app.Service;

/**
 * This stub declares no onRunTask, unlike Play services.
 */
public abstract class GcmTaskService extends Service {
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_EXTRAS = "extras";
    static final String ACTION_TASK_READY = "com.google.android.gms.gcm.ACTION_TASK_READY";
}
