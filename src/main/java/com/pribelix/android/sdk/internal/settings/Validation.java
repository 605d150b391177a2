package com.pribelix.android.sdk.internal.settings;

import com.pribelix.android.sdk.internal.log.Logger;

/**
 * Checks of the values an app passes in Options.
 */
public final class Validation {

    private Validation() {
    }

    /**
     * An app key is a non-empty run of letters, digits, '-' and '_'.
     */
    public static boolean isValidAppKey(String appKey) {
        // trim is used only for this test, so an all-blank key is logged as empty rather than as
        // invalid characters.
        if (appKey == null || appKey.trim().isEmpty()) {
            Logger.e("App key is null or empty.");
            return false;
        }
        // matches needs the whole string to fit, and '-' at the end of the class is literal.
        // Example: "ab_C-9" passes but "ab.c" fails.
        if (!appKey.matches("[A-Za-z0-9_-]+")) {
            Logger.e("App key contains invalid characters: " + appKey);
            return false;
        }
        return true;
    }
}
