package com.weldevex.http.volley.toolbox;

import android.content.Context;

import com.weldevex.http.volley.RequestQueue;

public class Volley {

    /**
     * A started queue without a cache, sending over HttpURLConnection.
     */
    public static RequestQueue newRequestQueue(Context context) {
        // The queue is started before it is returned, so requests the caller adds are processed
        // right away.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
