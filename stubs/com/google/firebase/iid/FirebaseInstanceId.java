// Stand-in for Firebase Instance ID: no registration server is reached, so no token has been issued.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The issued token, or null while none has been issued. */
    public String getToken() {
        return token;
    }
}
