package com.pribelix.android.sdk.internal.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler that parses a 2xx reply as a JSON object; a reply that is not one goes to
 * onJsonException.
 */
public abstract class HttpJSONResponseHandler implements HttpResponseHandler {

    /**
     * final so subclasses see only the parsed object; a body that is not a JSON object, including
     * an empty one, goes to onJsonException.
     */
    @Override
    public final void onResponse(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            onJsonException(e);
            return;
        }
        onResponse(json);
    }

    public abstract void onResponse(JSONObject response);

    public abstract void onJsonException(JSONException jsonException);
}
