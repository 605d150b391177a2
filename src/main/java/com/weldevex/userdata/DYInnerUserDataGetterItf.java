/*
 * Read-only view of the user data record that other modules get from the handler, plus toJson, the
 * readiness check and one setter for the push notification token.
 */
package com.weldevex.userdata;

import java.util.HashMap;

import org.json.JSONObject;

public interface DYInnerUserDataGetterItf {

    //env
    String getUserID();
    String getSectionID();
    String getSessionID();
    String getDeviceIdentifier();
    String getPlatformOS();
    String getLanguage();
    String getPlatformModel();
    String getHostingAppName();
    String getHostingAppVersion();

    //screen
    String getResolutionWidth();
    String getResolutionHeight();

    String getNetworkType();
    String getLocaleIdentifier();
    String getBundleIdentifier();

    //device and battery
    String getDeviceName();
    String getBatteryLevel();
    String getBatteryState();

    //client
    String getEmail();
    String getFirstName();
    String getLastName();
    String getAge();
    String getGender();

    String getExternalUserID();
    String getSecret();
    String getPageViewSection();
    JSONObject getSvars();
    String getSdkVersion();
    JSONObject toJson ();
    /**
     * In DYInnerUserData this is true only when section ID, secret and user ID are all non-empty.
     */
    boolean isUserDataReadyForReports ();
    HashMap<String, String> getAddress ();
    String getPushNotifId();

    /**
     * The implementation does not persist this counter, so it restarts at zero after the record is
     * read from file.
     */
    int getPageViewCounter();
    String getPageViewUniqueID();
    String getManufacturer();
    String getOsName();
    String getOsVersion();

    String getUserAffinities();

    void setPushNotifId(String token);
}
