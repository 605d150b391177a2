/*
 * Converts notification metadata into an Android Bundle of string extras. The input can be a
 * scheduled-job bundle, a JSON object string or a string map. Every overload returns a new Bundle,
 * possibly empty, and never returns null.
 */
package com.pribelix.android.sdk.internal.notification;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class maps metadata from a variety of input formats into {@link Bundle}. These metadata
 * bundles can then be appended as extras to an {@link android.content.Intent}.
 */
public class MetadataBundleMapper {

    /**
     * A null input gives an empty Bundle. Otherwise each key is copied, with its value read
     * through getString using a null default.
     */
    @NonNull
    public static Bundle getBundle(PersistableBundleCompat metadata) {
        Bundle bundle = new Bundle();
        if (metadata != null) {
            Set<String> keys = metadata.keySet();
            for (String key : keys) {
                String value = metadata.getString(key, null);
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    /**
     * Null or "" returns an empty Bundle without parsing. Malformed JSON throws JSONException.
     * getString turns non-string values into text, so {"n":1} puts "1" under "n".
     */
    @NonNull
    public static Bundle getBundle(String metadataJSONString) throws JSONException {
        Bundle bundle = new Bundle();

        if (metadataJSONString != null && metadataJSONString.length() > 0) {
            JSONObject json = new JSONObject(metadataJSONString);

            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.getString(key);
                bundle.putString(key, value);
            }

        }
        return bundle;
    }

    /**
     * A null map gives an empty Bundle. A null value in the map is stored as a null string under
     * its key.
     */
    @NonNull
    public static Bundle getBundle(Map<String, String> messageData) {
        Bundle bundle = new Bundle();
        if (messageData != null) {
            for (String key : messageData.keySet()) {
                bundle.putString(key, messageData.get(key));
            }
        }
        return bundle;
    }

}
