// Stand-in for Firebase Instance ID: no registration server is reached; the app instance gets a token of its own, as the service issues one to an installed app.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    /**
     * New per process; Firebase's token persists.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The token issued to this app instance. */
    public String getToken() {
        return token;
    }
}
