package ie.nordavex.extremepush.beacons;

import android.content.Context;

import ie.nordavex.extremepush.network.ResponseParser;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;

import java.text.Collator;
import java.util.TreeSet;

import org.altbeacon.beacon.Identifier;

/**
 * Reconciles the beacon UUIDs sent by the server with the stored set. It monitors new UUIDs, stops
 * monitoring dropped ones, and stores the new set.
 */
public class ProcessBeaconUUIDs {

    public static void getBeaconsFromResponse(String responseString, Context context) {
        TreeSet<String> mNewBeaconUUIDs = ResponseParser.parseIBeaconUuids(responseString);
        TreeSet<String> mExistingBeaconUUIDs = SharedPrefUtils.getIBeaconUUIDs(context);
        TreeSet<String> malformedBeaconUUIDs = new TreeSet<>();


        // If either set is null, nothing changes.
        if (mNewBeaconUUIDs != null && mExistingBeaconUUIDs != null) {
            if (!mExistingBeaconUUIDs.isEmpty()) {
                if (mNewBeaconUUIDs.isEmpty()) { //no beacon uuids sent in response
                    SharedPrefUtils.setIBeaconUUIDs(new TreeSet<String>(Collator.getInstance()), context); //create an empty set
                    BeaconServiceController.getInstance().removeBeacons();
                } else if (!mNewBeaconUUIDs.equals(mExistingBeaconUUIDs)) { //update the list of beacon uuids

                    // Example: stored {A,B}, response {B,C}. B is matched and removed from the
                    // stored copy, C is validated and added, A remains and is removed, and {B,C}
                    // is stored.
                    for (String uuid : mNewBeaconUUIDs) {
                        // Lookups use the upper-case form, so stored UUIDs are expected in upper
                        // case. Removing a match leaves only the dropped UUIDs in
                        // mExistingBeaconUUIDs.
                        if (mExistingBeaconUUIDs.contains(uuid.toUpperCase())) { //updated list of uuids contains this from the "old" list as well
                            mExistingBeaconUUIDs.remove(uuid.toUpperCase());
                        } else {
                            try {
                                // Identifier.parse throws on a malformed UUID. The catch records
                                // it so it is neither monitored nor stored.
                                Identifier.parse(uuid.toUpperCase()); //checking it's a valid identifier
                                BeaconServiceController.getInstance().addBeacon(new BeaconData(uuid.toUpperCase(), null, null));
                            } catch (Exception e) {
                                LogEventsUtils.sendLogErrorMessage(ProcessBeaconUUIDs.class.getSimpleName(), "Malformed beacon UUID ignored: " + uuid.toUpperCase());
                                malformedBeaconUUIDs.add(uuid.toUpperCase());
                            }
                        }
                    }

                    if (!malformedBeaconUUIDs.isEmpty()) { //remove malformed identifiers from new beacon uuid list
                        for (String malformedUUID : malformedBeaconUUIDs) {
                            if (mNewBeaconUUIDs.contains(malformedUUID.toUpperCase())) {
                                mNewBeaconUUIDs.remove(malformedUUID.toUpperCase());
                            }
                        }
                    }

                    //what's left at this stage on uuids in existing beacon uuids is uuids for which we need to remove regions for monitoring
                    for (String regionToRemove : mExistingBeaconUUIDs) {
                        BeaconServiceController.getInstance().removeBeacon(new BeaconData(regionToRemove.toUpperCase(), null, null));
                    }

                    //and update the list of ibeacon uuids to match what we got from the server
                    SharedPrefUtils.setIBeaconUUIDs(mNewBeaconUUIDs, context);
                }
            } else if (!mNewBeaconUUIDs.isEmpty()) { //first parse of ibeacons in response
                //Add UUID regions for monitoring
                for (String uuid : mNewBeaconUUIDs) {
                    // On this first-parse path, UUIDs are queued without the Identifier.parse
                    // check used on the update path.
                    BeaconServiceController.getInstance().addBeacon(new BeaconData(uuid.toUpperCase(), null, null));
                }
                //store locally
                SharedPrefUtils.setIBeaconUUIDs(mNewBeaconUUIDs, context);
            }
        }
    }

}
