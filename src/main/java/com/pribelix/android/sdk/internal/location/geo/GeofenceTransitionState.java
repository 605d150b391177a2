/*
 * Records in a private SharedPreferences file the time of each geofence's last entry-kind and
 * exit-kind transition, and uses it to suppress repeats of the same kind within an ignore period.
 * That period defaults to 300 seconds and is set by LocationSettings. A caller asks
 * isTransitionOutsideOfTimeFrame before acting on a transition, then calls
 * updateTransactionStateForRegion to stamp it. Keys are the geofence ID with a fixed suffix
 * appended; clearTransitionsNotPresentForMonitoring strips that suffix to prune state for
 * geofences no longer monitored.
 */
package com.pribelix.android.sdk.internal.location.geo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.location.Geofence;
import com.pribelix.android.sdk.internal.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeofenceTransitionState {

    private static final String GEOFENCE_TRANSITION_STATE_FILE_NAME = "GEOFENCE_TRANSITION_STATE_FILE";
    private SharedPreferences mPrefs;
    /**
     * Ignore period in seconds; it is negated and added to the current time as Calendar.SECOND.
     */
    private int transitionIgnorePeriod = 300;

    private final String TransitionType = "TransitionType";

    @Inject
    public GeofenceTransitionState(Context context) {

        mPrefs = context.getSharedPreferences(GEOFENCE_TRANSITION_STATE_FILE_NAME, Context.MODE_PRIVATE);
    }

    void setTransitionIgnorePeriod( int transitionIgnorePeriod) {

        this.transitionIgnorePeriod = transitionIgnorePeriod;
    }

    /**
     * Turns a transition code into a log label; any other value, such as ENTER | EXIT combined,
     * yields UNKNOWN.
     */
    public static String transitionAsString( int transition) {

        String transitionString;
        switch (transition) {

            case Geofence.GEOFENCE_TRANSITION_ENTER:
                transitionString = "ENTER";
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                transitionString = "EXIT";
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                transitionString = "DWELL";
                break;
            default:
                transitionString = "UNKNOWN";
                break;
        }

        return transitionString;
    }

    private boolean isTransitionOutsideOfTimeThreshold(String geofenceId, int transitionType) {

        // Checks that no transition of this type was recorded within the ignore period.

        boolean isOutsideOfTransitionIgnoreTime = false;

        Calendar transitionTimeThreshold = Calendar.getInstance();

        Logger.v( "Time zone:" + transitionTimeThreshold.getTimeZone());
        Logger.v( "Current time:" + transitionTimeThreshold);
        Logger.v( "Current ignore period:" + transitionIgnorePeriod);

        // Example: with a 300 s period and the time now 12:10:00, the threshold is 12:05:00. A
        // stored time of 12:07:00 is not before it, so the transition counts as flapping and false
        // is returned.
        transitionTimeThreshold.add(Calendar.SECOND, -transitionIgnorePeriod);

        Logger.v( "Time after offset:" + transitionTimeThreshold);

            // If we have never had a transition. We are not flapping.
        long lastTransitionTime = getLastTransitionTimeForGeofence(geofenceId, transitionType);

        // Long.MAX_VALUE is the default getLong returns when no time was stored for this geofence
        // and kind, so a first transition always passes.
        if ( Long.MAX_VALUE != lastTransitionTime) {

            if (lastTransitionTime < transitionTimeThreshold.getTimeInMillis()) {

                // The last transition of the same type is outside of the ignore period for this type of transition
                isOutsideOfTransitionIgnoreTime = true;
            } else {

                Logger.d("Geofence: " + geofenceId + " transition state flapping, so ignored (" + lastTransitionTime + " > " + transitionTimeThreshold + ")");
            }
        } else {

            isOutsideOfTransitionIgnoreTime = true;
        }
        return isOutsideOfTransitionIgnoreTime;
    }

    private String transitionTimeKey(int transitionType) {

        String timeKey;
        // ENTER, DWELL and any other code share the entry key, so a DWELL is timed against the
        // last ENTER and the other way round; only EXIT has its own slot.
        if ( transitionType == Geofence.GEOFENCE_TRANSITION_EXIT) {

            timeKey = TransitionTimeExit;
        } else {

            timeKey = TransitionTimeEntry;
        }
        return timeKey;
    }

    private final String TransitionTimeExit = "TransitionTimeExit";
    private final String TransitionTimeEntry = "TransitionTimeEntry";

    private long getLastTransitionTimeForGeofence(String geofenceId, int transitionType) {

        // The key is a plain concatenation; for example, ID "g1" with EXIT reads
        // "g1TransitionTimeExit".
        return mPrefs.getLong( geofenceId + transitionTimeKey(transitionType), Long.MAX_VALUE);
    }

    void clearTransitionsNotPresentForMonitoring(Map<String, SimpleGeofence> newGeofences) {

        ArrayList<String> geofenceTransitionsToRemove = new ArrayList<>();

        // getAll returns every key in the file, including the TransitionType keys written next to
        // the times, so those are checked and pruned too.
        Map<String, ?> keys = mPrefs.getAll();

        for( Map.Entry<String, ?> entry : keys.entrySet()) {

            String existingGeofenceId = getGeofenceId( entry.getKey());

            // Any ID absent from newGeofences loses all its keys; an empty map clears the whole
            // file.
            if ( !newGeofences.containsKey(existingGeofenceId)) {

                Logger.v("removing: " + entry.getKey());
                geofenceTransitionsToRemove.add(entry.getKey());
            }
        }

        // All removals go through one editor and are committed by a single apply().
        if ( geofenceTransitionsToRemove.size() > 0) {

            SharedPreferences.Editor editor = mPrefs.edit();
            for (String geofenceTransitionKey: geofenceTransitionsToRemove) {

                editor.remove( geofenceTransitionKey);
            }
            editor.apply();
        }
    }

    private String getGeofenceId( String entryKey) {

        // split treats this string as a regex alternation of the three suffixes, and index 0 is
        // the text before the first match; for example, "g1TransitionType" gives "g1". A key with
        // no suffix comes back whole.
        String regEx = TransitionTimeEntry + "|" + TransitionTimeExit + "|" + TransitionType;
        return entryKey.split( regEx)[0];
    }

    /**
     * True means no same-kind transition occurred within the ignore period.
     */
    public boolean isTransitionOutsideOfTimeFrame( String geofenceId, int transitionType) {

        return isTransitionOutsideOfTimeThreshold(geofenceId, transitionType);
    }

    public void updateTransactionStateForRegion( String geofenceId, int transitionType) {

        SharedPreferences.Editor editor = mPrefs.edit();

        // Type and time are committed together. The time goes under the key from
        // transitionTimeKey, so a DWELL overwrites the stored entry time.
        editor.putInt( geofenceId + TransitionType, transitionType);
        editor.putLong( geofenceId + transitionTimeKey(transitionType), System.currentTimeMillis());
        editor.apply();
    }
}
