/*
 * Declares three constant string keys naming interstitial data entries.
 */
package com.pribelix.android.sdk.content.interstitial;

public final class InterstitialDataKey {
    public static final String HTML_CONTENT = "htmlContent";
    public static final String MESSAGE_CONTENT = "messageContent";
    public static final String PHASH = "pHash";
}
