/*
 * Holds settings chosen by the client: which server region to use, and the name and description
 * for a notification channel.
 */
package com.weldevex.engine;

public class DYCustomSettings {

    public static final int USE_EU_SERVER = 0;
    public static final int USE_OTHER_SERVER = 1;
    public static final int SERVER_NOT_SETED = 2;
    /**
     * Stays SERVER_NOT_SETED until useEuropeanServer is called, so readers can tell "never chosen"
     * apart from either explicit choice.
     */
    private int mServerType = SERVER_NOT_SETED;
    private String mNotifChannelName;
    private String mNotifChannelDescription;

    public void useEuropeanServer(boolean update) {
        if (update) {
            mServerType = USE_EU_SERVER;
        }
        else {
            mServerType = USE_OTHER_SERVER;
        }
    }

    public void setDYNotificationChannelName(String channelName,String channelDescription) {
        // A null name leaves both stored values unchanged. A null description paired with a
        // non-null name is stored as null.
        if (channelName != null) {
            mNotifChannelName = channelName;
            mNotifChannelDescription = channelDescription;
        }
    }

    public String getNotifChannelName() {
        return mNotifChannelName;
    }

    public String getNotifChannelDescription() {
        return mNotifChannelDescription;
    }

    public int getServerType() {
        return mServerType;
    }
}
