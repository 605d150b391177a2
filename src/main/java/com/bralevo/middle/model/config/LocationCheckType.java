/*
 * Source-only int constants telling whether an unknown location is blocked or allowed.
 */
package com.bralevo.middle.model.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LocationCheckType {
    public static final int UNKNOWN_LOCATION_BLOCKED = 0;
    public static final int UNKNOWN_LOCATION_ENABLED = 1;

}
