package com.bralevo.nativeclient.configuration;

import android.content.Context;

import com.bralevo.nativeclient.utils.JsonLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the JSON configuration of games: from a file, or from a raw resource.
 */
public final class Configuration {

    /**
     * Static helpers only; never instantiated.
     */
    private Configuration() {
    }

    public static JSONObject getJsonFromFile(File file) throws IOException, JSONException {
        return JsonLoader.getExternalJson(file);
    }

    public static JSONObject getResourceConfiguration(Context context, int rawResId) throws IOException, JSONException {
        // Closed in finally, also when reading or parsing fails; JsonLoader decodes the text as
        // UTF-8.
        InputStream in = context.getResources().openRawResource(rawResId);
        try {
            return new JSONObject(JsonLoader.readString(in));
        } finally {
            in.close();
        }
    }
}
