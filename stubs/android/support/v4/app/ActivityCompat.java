// Stand-in for the support library's ActivityCompat: hands on to the Activity's own permission request.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23, unlike the library's, which also answers on older releases.
        activity.requestPermissions(permissions, requestCode);
    }
}
