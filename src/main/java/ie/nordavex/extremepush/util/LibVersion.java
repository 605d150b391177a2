/*
 * Holds the library version string that fingerprint diffs compare and store.
 */
package ie.nordavex.extremepush.util;

public class LibVersion {
    public static final String VER = "a-05032018";
}
