package com.dalrito.sdk;

/**
 * The format of an ad.
 */
public enum AdFormat {
    BANNER(1),

    INTERSTITIAL(2),

    APP_WALL(3),

    VIDEO(4),

    OTHER(5);

    /**
     * Numeric code fixed per constant, independent of declaration order, from 1 to 5.
     */
    public final int value;
    private AdFormat(int value) {
        this.value = value;
    }
}
