// Stand-in for Play services' GcmNetworkManager: starts a task's GcmTaskService with its tag and payload when the task's window opens.
package com.google.android.gms.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {

    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context);
        }
        return instance;
    }

    public synchronized void schedule(final Task task) {
        final String key = key(task.tag, task.service);
        Runnable previous = pending.get(key);
        if (previous != null) {
            if (!task.updateCurrent) {
                return;
            }
            handler.removeCallbacks(previous);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (GcmNetworkManager.this) {
                    pending.remove(key);
                }
                Intent intent = new Intent(GcmTaskService.ACTION_TASK_READY)
                        .setComponent(new ComponentName(context, task.service))
                        .putExtra(GcmTaskService.EXTRA_TAG, task.tag);
                if (task.extras != null) {
                    intent.putExtra(GcmTaskService.EXTRA_EXTRAS, task.extras);
                }
                context.startService(intent);
            }
        };
        pending.put(key, run);
        // The task starts exactly at window start, on the main looper, and is lost with the
        // process; Play services runs it anywhere in the window.
        handler.postDelayed(run, task.windowStartSeconds * 1000);
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Runnable run = pending.remove(key(tag, service));
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }

    private static String key(String tag, Class<?> service) {
        return service.getName() + "/" + tag;
    }
}
