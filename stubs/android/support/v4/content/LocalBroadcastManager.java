// Stand-in for the support library's LocalBroadcastManager: sends the broadcast through the Context, limited to this app's own package.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

public final class LocalBroadcastManager {

    private static LocalBroadcastManager instance;
    private final Context appContext;

    private LocalBroadcastManager(Context context) {
        appContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        appContext.sendBroadcast(new Intent(intent).setPackage(appContext.getPackageName()));
        return true;
    }
}
