package com.weldevex.dyconstants;

/**
 * What happened to a recommendation unit (DYApi.trackUnit).
 */
public enum DYunitAction {
    UNIT_CLICKED,
    UNIT_VIEWED
}
