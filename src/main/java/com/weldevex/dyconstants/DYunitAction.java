package com.weldevex.dyconstants;

/**
 * What happened to a recommendation unit (DYApi.trackUnit).
 */
public enum DYunitAction {
    UNIT_CLICKED,
    /**
     * Counted when the unit is loaded, whether or not it is seen.
     */
    UNIT_IMPRESSION,
    /** The unit was actually seen on screen, not only loaded. */
    UNIT_REAL_IMPRESSION
}
