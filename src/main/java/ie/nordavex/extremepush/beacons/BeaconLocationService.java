package ie.nordavex.extremepush.beacons;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keeps beacon monitoring alive below API 26. BeaconServiceController binds to it and passes the
 * queued region and foreground/background requests on.
 */
public class BeaconLocationService extends Service {

    private final IBinder mBinder = new ServiceBinder();

    public class ServiceBinder extends Binder {
        public BeaconLocationService getService() {
            return BeaconLocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is bound before the controller is told, so the queued requests it passes on
        // find the beacon manager ready.
        BeaconLocationReceiver.getInstance().onCreate(this);
        BeaconServiceController.getInstance().onServiceStarted();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service after killing it, which keeps
        // monitoring running.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder; getService returns this instance.
        return mBinder;
    }

    public void addRegion(BeaconData beacon) {
        BeaconLocationReceiver.getInstance().addUuid(beacon.getProximityUuid());
    }

    /**
     * The placeholder with an empty UUID stops every region.
     */
    public void removeRegion(BeaconData beacon) {
        BeaconLocationReceiver.getInstance().removeUuid(beacon.getProximityUuid());
    }

    public void beaconBackground() {
        BeaconLocationReceiver.getInstance().setBackgroundMode(true);
    }

    public void beaconForeground() {
        BeaconLocationReceiver.getInstance().setBackgroundMode(false);
    }
}
