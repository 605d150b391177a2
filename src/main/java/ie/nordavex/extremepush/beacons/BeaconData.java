/*
 * Holds one iBeacon identity as a proximity UUID string plus major and minor numbers. It can be
 * built from separate AltBeacon identifiers, from plain values, or from a region's first three
 * identifiers. Two instances are equal only when all three fields match.
 */
package ie.nordavex.extremepush.beacons;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class BeaconData {
    private String uuid;
    private Integer major;
    private Integer minor;

    public BeaconData(Identifier uuid, Identifier major, Identifier minor) {
        this.uuid = uuid.toUuid().toString();
        this.major = major.toInt();
        this.minor = minor.toInt();
    }

    public BeaconData(String uuid, Integer major, Integer minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    /**
     * Reads the region's first identifier as the UUID, the second as major and the third as minor.
     */
    public BeaconData(Region region) {
        this.uuid = region.getId1().toUuid().toString();
        this.major = region.getId2().toInt();
        this.minor = region.getId3().toInt();
    }

    public String getProximityUuid() {
        return uuid;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BeaconData ?
                uuid.equals(((BeaconData) o).getProximityUuid()) &&
                        major.equals(((BeaconData) o).getMajor()) &&
                        minor.equals(((BeaconData) o).getMinor()) : false;
    }

    /**
     * Hashes on minor alone, so instances that are equal, and so share minor, always hash alike.
     */
    @Override
    public int hashCode() {
        return minor.hashCode();
    }
}
