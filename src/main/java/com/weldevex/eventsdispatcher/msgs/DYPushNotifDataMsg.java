/*
 * Carries either a push token or a subscribe flag, never both: each constructor sets one field and
 * leaves the other at its default, null or false.
 */
package com.weldevex.eventsdispatcher.msgs;

public class DYPushNotifDataMsg implements DYEventBaseMsgItf {

    private String mToken;
    private boolean mSubscribe;

    public DYPushNotifDataMsg(String token) {
        mToken = token;
    }

    public DYPushNotifDataMsg(boolean subscribe) {
        mSubscribe = subscribe;
    }

    public boolean getSubscribe(){
        return mSubscribe;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return mToken;
    }
}
