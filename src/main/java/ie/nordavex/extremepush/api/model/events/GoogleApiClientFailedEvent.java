package ie.nordavex.extremepush.api.model.events;

import com.google.android.gms.common.ConnectionResult;

/**
 * Posted on the bus when the Google API client failed to connect.
 */
public class GoogleApiClientFailedEvent {
    /**
     * Subscribers can read the error code and any resolution from it.
     */
    private final ConnectionResult mResult;

    public GoogleApiClientFailedEvent(ConnectionResult result) {
        mResult = result;
    }

    public ConnectionResult getResult() {
        return mResult;
    }
}
