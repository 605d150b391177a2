package com.bralevo.ngm.uicore.platform.tools;

import com.bralevo.ngm.uicore.net.HTTPRequest;
import com.bralevo.utils.concurrent.Callback;

/**
 * Network helpers of the platform toolkit. This base has none of the abilities: platforms that
 * can make HTTP requests or fetch sizes override the matching methods and hasAbility.
 */
public class IOTools {

    public enum Ability {
        /** createHTTPRequest works. */
        HTTP_REQUEST,
        /** fetchSize works. */
        FETCH_SIZE
    }

    public boolean hasAbility(Ability ability) {
        // No abilities here; overrides should answer true only for what they implement.
        return false;
    }

    public HTTPRequest createHTTPRequest() {
        // Throws unless overridden; check hasAbility(HTTP_REQUEST) first.
        throw new UnsupportedOperationException("HTTP requests are not supported on this platform");
    }

    /** Tells callback the size in bytes of the file at url. */
    public void fetchSize(String url, Callback<Integer> callback) {
        // Fails through the callback instead of throwing, so callers handle it like any other
        // failure.
        callback.onFailure(new UnsupportedOperationException("Fetching sizes is not supported on this platform"));
    }
}
