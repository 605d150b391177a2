/*
 * Turns a geofence status code into a short readable message for logging.
 */
package ie.nordavex.extremepush.location;

import android.content.Context;

import com.google.android.gms.location.GeofenceStatusCodes;

/**
 * Geofence Error messages
 */
public class GeofenceErrorMessages {

    private GeofenceErrorMessages() {}

    /**
     * Only three codes have their own text; any other code yields the unknown-error text with the
     * number appended.
     */
    public static String getErrorString(Context context, int errorCode) {
        String errorMessage;
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                errorMessage = "Geofence not available";
                break;
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                errorMessage = "Too many geofences";
                break;
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                errorMessage = "Too many pending intents";
                break;
            default:
                errorMessage = "Unknown geofence error. Code = " + errorCode;


        }
        return errorMessage;
    }
}
