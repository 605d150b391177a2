package com.weldevex.engine;

import org.json.JSONObject;

/**
 * Receives the result of DYApi.getProductActivityData (null on failure).
 */
public interface DYProductActivityDataListener {

    /**
     * Called with null on failure, so check data before use.
     */
    void onProductActivityDataResults(JSONObject data);
}
