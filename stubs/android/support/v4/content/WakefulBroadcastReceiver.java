// Stand-in for the support library's WakefulBroadcastReceiver: starts the service while holding a wake lock for a minute at most.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    private static final long WAKE_LOCK_TIMEOUT_MS = 60 * 1000;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        ComponentName component = context.startService(intent);
        if (component != null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "wake:" + component.flattenToShortString());
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
        }
        return component;
    }
}
