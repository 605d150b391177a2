/*
 * Keeps one shared queue of beacon requests (add, remove, go background, go foreground) and drains
 * it on the handler's thread once processing is started and a target is bound. On Oreo and above,
 * adds and removes go to BeaconLocationReceiver by UUID and background or foreground requests do
 * nothing. Below Oreo, every request goes to a BeaconLocationService reached through a service
 * binding. setContext must run before any request is processed, because it sets both the context
 * that processEvents checks and the handler it posts to. Requests made earlier stay queued until a
 * later call of processEvents finds the controller started and bound.
 */
package ie.nordavex.extremepush.beacons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Pair;

import ie.nordavex.extremepush.PushConnector;
import ie.nordavex.extremepush.util.LogEventsUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class BeaconServiceController {
    private static final String TAG = "BeaconServiceController";

    private static BeaconServiceController instance;

    /**
     * Request codes, stored as the first element of each queued pair.
     */
    private static final int ADD_BEACON = 0;
    private static final int REMOVE_BEACON = 1;
    private static final int BACKGROUND = 2;
    private static final int FOREGROUND = 3;

    /**
     * Below Oreo this stays false until onServiceStarted, and processEvents does nothing while it
     * is false.
     */
    private boolean mStarted;
    private boolean mServiceBound = false;

    private Handler mHandler;

    private BeaconLocationService bls;
    private LinkedList<Pair<Integer, BeaconData>> mRequestQueue;
    private WeakReference<Context> mContextHolder;

    /**
     * The context starts as an empty reference, so processEvents does nothing until setContext
     * supplies one.
     */
    private BeaconServiceController() {
        mRequestQueue = new LinkedList<>();
        mContextHolder = new WeakReference<>(null);

//      Request processing is enabled by default on Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mStarted = true;
        } else {
            mStarted = false;
        }
    }

    /**
     * Lazily creates the one shared instance; the check and the assignment are not synchronized.
     */
    public static BeaconServiceController getInstance() {
        if (instance == null) {
            instance = new BeaconServiceController();
            return instance;
        }
        return instance;
    }

    /**
     * Posts one drain pass rather than running it inline. If the context has been collected or
     * processing is not started, nothing is posted and the queue keeps its requests.
     */
    private void processEvents() {
        if (mStarted) {
            Context context = mContextHolder.get();
            if (context != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BeaconServiceController serviceController = BeaconServiceController.getInstance();
                        if (mServiceBound) {
                            // Polls from the head, so requests are applied in the order they were
                            // queued. For example, an add followed by a remove of the same UUID
                            // ends with the beacon removed.
                            while (!serviceController.mRequestQueue.isEmpty()) {
                                Pair<Integer, BeaconData> code = serviceController.mRequestQueue.poll();
                                if (code != null) {
                                    switch (code.first) {
                                        case ADD_BEACON:
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                BeaconLocationReceiver.getInstance().addUuid(code.second.getProximityUuid());
                                            } else {
                                                bls.addRegion(code.second);
                                            }
                                            break;
                                        case REMOVE_BEACON:
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                BeaconLocationReceiver.getInstance().removeUuid(code.second.getProximityUuid());
                                            } else {
                                                bls.removeRegion(code.second);
                                            }
                                            break;
                                        case BACKGROUND:
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                                bls.beaconBackground();
                                            }
                                            break;
                                        case FOREGROUND:
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                                bls.beaconForeground();
                                            }
                                            break;
                                    }
                                }
                            }
                        } else {
                            // The queue is left untouched here, so onServiceConnected can drain it
                            // later.
                            LogEventsUtils.sendLogTextMessage(TAG, "Beacon Service is not bound");
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds the application context weakly. new Handler() binds to the calling thread's Looper, so
     * this must be called on a thread that has one.
     */
    public void setContext(Context context) {
        mContextHolder = new WeakReference<>(context.getApplicationContext());
        mHandler = new Handler();
    }

    public void onServiceStarted() {
        mStarted = true;
    }

    /**
     * On Oreo and above no binding is needed, so the controller marks itself bound at once. Below
     * Oreo it starts the service and then binds through the application context; bls is set only
     * when onServiceConnected arrives.
     */
    public void startService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BeaconLocationReceiver.getInstance().onCreate(PushConnector.mPushConnector.mActivityHolder.get());
            mServiceBound = true;
        } else {
            Intent beaconIntent = new Intent(context, BeaconLocationService.class);
            beaconIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startService(beaconIntent);
                context.getApplicationContext().bindService(beaconIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException se) {
                LogEventsUtils.sendLogTextMessage(TAG, "Problem starting service");
            }
        }
    }

    /**
     * Does anything only below Oreo and while the context is still held. unbindService throws
     * IllegalArgumentException when nothing is bound, which is caught here. The flag and bls are
     * cleared even when stopping fails.
     */
    public void stopService() {
        Context context = getInstance().mContextHolder.get();
        if (context != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent beaconIntent = new Intent(context, BeaconLocationService.class);
            try {
                context.stopService(beaconIntent);
                context.getApplicationContext().unbindService(mServiceConnection);
            } catch (SecurityException se) {
                LogEventsUtils.sendLogTextMessage(TAG, "Problem stopping service");
            } catch (IllegalArgumentException iae) {
                LogEventsUtils.sendLogTextMessage(TAG, "Problem stopping service");
            }
            mServiceBound = false;
            bls = null;
        }
    }

    public void addBeacon(BeaconData beaconData) {
        mRequestQueue.add(Pair.create(ADD_BEACON, beaconData));
        processEvents();
    }

    /**
     * Queues a removal whose BeaconData has an empty UUID and null major and minor, instead of
     * naming one beacon.
     */
    public void removeBeacons() {
        mRequestQueue.add(Pair.create(REMOVE_BEACON, new BeaconData("", null, null)));
        processEvents();
    }

    public void removeBeacon(BeaconData beacon) {
        mRequestQueue.add(Pair.create(REMOVE_BEACON, beacon));
        processEvents();
    }

    /**
     * Foreground and background requests take effect only below Oreo.
     */
    public void onStart() {
        mRequestQueue.add(Pair.create(FOREGROUND, new BeaconData("", null, null)));
        processEvents();
    }

    public void onStop() {
        mRequestQueue.add(Pair.create(BACKGROUND, new BeaconData("", null, null)));
        processEvents();
    }

    /**
     * Once the binding completes, keeps the service instance and drains any requests that queued
     * while unbound.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BeaconLocationService.ServiceBinder myBinder = (BeaconLocationService.ServiceBinder) service;
            bls = myBinder.getService();
            mServiceBound = true;
            LogEventsUtils.sendLogTextMessage(TAG, "Service bound");
            processEvents();
        }
    };
}
