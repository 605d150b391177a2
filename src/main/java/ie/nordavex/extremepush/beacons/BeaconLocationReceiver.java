package ie.nordavex.extremepush.beacons;

import android.content.Context;
import android.text.TextUtils;

import ie.nordavex.extremepush.network.ConnectionManager;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;

import java.util.ArrayList;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

/**
 * Monitors one iBeacon region per proximity UUID through the beacon library and reports entering
 * and leaving each to the server. Used directly on API 26+, and through BeaconLocationService below.
 */
public class BeaconLocationReceiver implements MonitorNotifier {
    private static final String TAG = BeaconLocationReceiver.class.getSimpleName();
    /**
     * Without this parser the beacon library detects only its default beacon format, not iBeacons.
     */
    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    private static BeaconLocationReceiver instance;

    private Context mContext;
    private BeaconManager mBeaconManager;

    private BeaconLocationReceiver() {
    }

    public static BeaconLocationReceiver getInstance() {
        if (instance == null) {
            instance = new BeaconLocationReceiver();
        }
        return instance;
    }

    /**
     * Binds to the beacon library once; later calls do nothing. A null context is ignored.
     */
    public void onCreate(Context context) {
        // mBeaconManager doubles as the bound flag: it is set once and never cleared.
        if (mBeaconManager != null || context == null) {
            return;
        }
        // The application context, so the long-lived singleton holds no activity or service.
        mContext = context.getApplicationContext();
        mBeaconManager = BeaconManager.getInstanceForApplication(mContext);
        mBeaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
        mBeaconManager.addMonitorNotifier(this);
    }

    /**
     * Brings monitoring in line with the settings: the stored UUIDs are watched while beacons are
     * enabled, and nothing is watched otherwise.
     */
    public void initJobs(Context context) {
        // Binds first; without binding, addUuid and removeUuid do nothing.
        onCreate(context);
        // Every region is stopped first, so UUIDs dropped from the settings stop being watched,
        // and all of them do when beacons are off.
        removeUuid("");
        if (SharedPrefUtils.getBeaconsEnabled(context)) {
            for (String uuid : SharedPrefUtils.getIBeaconUUIDs(context)) {
                addUuid(uuid);
            }
        }
    }

    public void addUuid(String uuid) {
        if (mBeaconManager == null) {
            return;
        }
        // The UUID is also the region's unique id, which removeUuid matches and the server
        // receives. Null major and minor match every beacon with that UUID.
        mBeaconManager.startMonitoring(new Region(uuid, Identifier.parse(uuid), null, null));
    }

    /**
     * An empty uuid stops every region.
     */
    public void removeUuid(String uuid) {
        if (mBeaconManager == null) {
            return;
        }
        // Iterates over a copy, since stopMonitoring changes the monitored set.
        for (Region region : new ArrayList<>(mBeaconManager.getMonitoredRegions())) {
            if (TextUtils.isEmpty(uuid) || uuid.equals(region.getUniqueId())) {
                mBeaconManager.stopMonitoring(region);
            }
        }
    }

    /**
     * Background mode scans less often, to save battery.
     */
    public void setBackgroundMode(boolean background) {
        if (mBeaconManager != null) {
            mBeaconManager.setBackgroundMode(background);
        }
    }

    @Override
    public void didEnterRegion(Region region) {
        LogEventsUtils.sendLogTextMessage(TAG, "Entered beacon region " + region.getUniqueId());
        // mContext is set in onCreate before this notifier is added, so it is never null here.
        ConnectionManager.getInstance().hitRegion(mContext, "beacon", region.getUniqueId(), true);
    }

    @Override
    public void didExitRegion(Region region) {
        LogEventsUtils.sendLogTextMessage(TAG, "Left beacon region " + region.getUniqueId());
        ConnectionManager.getInstance().hitRegion(mContext, "beacon", region.getUniqueId(), false);
    }

    /**
     * Only entering and leaving are reported, not the inside or outside state found at start.
     */
    @Override
    public void didDetermineStateForRegion(int state, Region region) {
    }
}
