/*
 * Enumerates the placements where interstitial content can appear, each with a display label.
 * toString returns that label, and fromString maps a label back to its constant.
 */
package com.pribelix.android.sdk.content.interstitial;

public enum Placement {

    PLACEMENT_APP_OPEN("App Open"),
    PLACEMENT_FEEDBACK("Feedback"),
    PLACEMENT_PUSH_OPEN("Push Open"),
    PLACEMENT_STORE_LAUNCH("Store Launch"),
    PLACEMENT_1("Placement 1"),
    PLACEMENT_2("Placement 2"),
    PLACEMENT_3("Placement 3"),
    PLACEMENT_4("Placement 4"),
    PLACEMENT_5("Placement 5"),
    PLACEMENT_6("Placement 6"),
    PLACEMENT_7("Placement 7"),
    PLACEMENT_8("Placement 8"),
    PLACEMENT_9("Placement 9"),
    PLACEMENT_A("Placement A"),
    PLACEMENT_B("Placement B"),
    PLACEMENT_C("Placement C"),
    PLACEMENT_D("Placement D"),
    PLACEMENT_E("Placement E"),
    PLACEMENT_F("Placement F");

    /**
     * Label returned by toString and matched by fromString. It is set once in the constructor.
     */
    private String placement;

    Placement(String placement) {
        this.placement = placement;
    }

    @Override
    public String toString() {
        return this.placement;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose label equals text,
     * ignoring case. For example, "app open" gives PLACEMENT_APP_OPEN. A null or unmatched text
     * returns null, so callers must check the result.
     */
    public static Placement fromString(String text) {
        if (text != null) {
            for (Placement v : Placement.values()) {
                if (text.equalsIgnoreCase(v.placement)) {
                    return v;
                }
            }
        }
        return null;
    }

}
