package com.bralevo.middle.maintenance;

import android.support.annotation.Nullable;

import rx.Completable;

public interface Maintenance {

    /**
     * @return Completable that completes when maintenance check is passed or returns an error if maintenance mode is on.
     */
    Completable checkIsHappening();

    /**
     * @return Maintenance page or null if disabled or not set
     */
    @Nullable
    String getDefaultPageUrl();

    /**
     * Carries the maintenance page URL that the server returned in place of the "no maintenance"
     * marker, so the caller can show that page.
     */
    class MaintenanceHappeningException extends Exception {
        public final String pageUrl;

        public MaintenanceHappeningException(final String pageUrl) {
            this.pageUrl = pageUrl;
        }
    }
}
