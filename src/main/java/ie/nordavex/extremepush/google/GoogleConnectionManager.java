/*
 * Owns one GoogleApiClient for the Location Services API as a process-wide singleton, which create
 * must build exactly once before getInstance is used. It listens for application state and
 * connects when the application starts, unless a connection is already up or in progress. A
 * successful connection is announced on the event bus, and on Oreo and above it also starts
 * geofence location monitoring. A failure posts its ConnectionResult on the bus. Callers track an
 * error resolution through the resolving flag and call onResolved or onResolutionError to
 * reconnect.
 */
package ie.nordavex.extremepush.google;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import ie.nordavex.extremepush.api.model.events.GoogleApiClientConnectedEvent;
import ie.nordavex.extremepush.api.model.events.GoogleApiClientFailedEvent;
import ie.nordavex.extremepush.location.LocationsCheckGeofence;
import ie.nordavex.extremepush.util.ApplicationStateObserver;
import ie.nordavex.extremepush.util.BusProvider;
import ie.nordavex.extremepush.util.LogEventsUtils;

public class GoogleConnectionManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ApplicationStateObserver.ApplicationStateListener {

    private static final String TAG = GoogleConnectionManager.class.getSimpleName();

    private static GoogleConnectionManager mInstance;

    private final GoogleApiClient mGoogleApiClient;

    private boolean mResolving;

    private GoogleConnectionManager(Context context) {
        this.mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Registers for application state, so the first application start triggers the connection.
        ApplicationStateObserver.getInstance().addListener(this);
    }

    public static GoogleConnectionManager create(Context context) {
        // A second call throws; use isCreated to check first.
        if (mInstance != null) throw new IllegalStateException("GoogleConnector already created.");
        mInstance = new GoogleConnectionManager(context);
        return mInstance;
    }

    public static GoogleConnectionManager getInstance() {
        // Throws if create has not run yet.
        if (mInstance == null) throw new IllegalStateException("GoogleConnector wasn't created.");
        return mInstance;
    }

    public static boolean isCreated() {
        return mInstance != null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        BusProvider.getBus().post(new GoogleApiClientConnectedEvent());

        //starting location monitoring (on Oreo and above)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocationsCheckGeofence.getInstance().beginLocationMonitoring();
        }
        LogEventsUtils.sendLogTextMessage(TAG, "Connection to GoogleApi succeeded");
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogEventsUtils.sendLogTextMessage(TAG, "Connection to GoogleApi suspended");
        // Reconnects right away after a suspension.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogEventsUtils.sendLogTextMessage(TAG, "Connection to GoogleApi failed");
        // Makes no retry here; bus subscribers receive the result and may start a resolution.
        BusProvider.getBus().post(new GoogleApiClientFailedEvent(connectionResult));
    }

    @Override
    public void onApplicationStart(Activity activity) {
        // The guard avoids a second connect while one is already up or in progress.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Stop, foreground and background need no action; only start drives connection.
     */
    @Override
    public void onApplicationStop(Activity activity) {
    }

    @Override
    public void onApplicationForeground(Activity activity) {
    }

    @Override
    public void onApplicationBackground(Activity activity) {
    }

    public GoogleApiClient getGoogleApi() {
        return mGoogleApiClient;
    }

    /**
     * The flag is only stored here: callers set it, and onResolved clears it.
     */
    public boolean isResolvingError() {
        return mResolving;
    }

    public void setResolvingError(boolean resolvingError) {
        mResolving = resolvingError;
    }

    /**
     * Reconnects but leaves the resolving flag as it was.
     */
    public void onResolutionError() {
        mGoogleApiClient.connect();
    }

    /**
     * Clears the resolving flag before reconnecting.
     */
    public void onResolved() {
        mResolving = false;
        mGoogleApiClient.connect();
    }

    public void connect() {
        mGoogleApiClient.connect();
    }

    public boolean isGoogleApiConnected() {
        return mGoogleApiClient.isConnected();
    }
}
