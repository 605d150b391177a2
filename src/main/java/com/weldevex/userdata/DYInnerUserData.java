/*
 * Holds one user's device, app, session and profile values for reporting, renders them as JSON,
 * and can be written to and read from a file. The constructor captures device facts once, and
 * costruct refreshes app and locale values that can differ between runs. toJson walks every
 * declared field by reflection and caches the result against a reflective hash of all fields.
 * addJsonObject uses the same reflection to set fields by name. Site vars are transient, so they
 * are written after the default fields as raw characters and parsed back on read, before the JSON
 * cache is rebuilt.
 */
package com.weldevex.userdata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.permission.DYPermissionHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYEngine;
import com.weldevex.os.info.DYDeviceAndOs;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DYInnerUserData implements DYInnerUserDataGetterItf , Serializable{

    private static final long serialVersionUID = 1L;

    private String hostingAppVersion;
    private String userID;
    private String sectionID;
    private String sessionID;
    private String deviceIdentifier;
    private String platformOS;
    private String language;
    private String platformModel;
    private String hostingAppName;

    private String resolutionWidth;
    private String resolutionHeight;

    private String bundleIdentifier;
    private String deviceName;
    private String email;
    private String firstName;
    private String lastName;
    private String age;
    private String gender;
    private String externalUserID;
    private String secret;
    /**
     * Transient fields are not written by default serialization, so after reading from file they
     * are null, or 0 for the counter, until set again. svars is read back from its own written text.
     */
    private transient String pageViewSection;
    private transient JSONObject svars;
    private String sdkVersion;
    /**
     * Set by the handler from location decoding; toJson emits it as HashMap.toString text, not as
     * nested JSON.
     */
    private HashMap<String,String> address;
    private String pushID;

    /**
     * Epoch milliseconds as text, set by the handler when no activities remain and cleared again
     * when an init response is applied.
     */
    private String movedToBackgroundTime;

    //cashing data
    private transient JSONObject mJsonRepresentation;
    /**
     * Reflective hash recorded at the last JSON rebuild, which toJson compares to decide whether
     * mJsonRepresentation can be reused; not transient, so it is persisted.
     */
    private int mHashCode;
    /**
     * Declared fields in reflection order; toJson and myHashCode both iterate it, so it must be
     * set before either one is called.
     */
    private transient Field []mFields;

    private transient String pageViewUniqueID;
    /**
     * Incremented by the handler on each page view; transient, so it restarts at 0 whenever the
     * record is loaded from file.
     */
    private transient int pageViewCounter;

    private String manufacturer;

    private String osVersion;
    private String osName;
    private String localeIdentifier;
    private transient String networkType;
    private transient String batteryLevel;
    private transient String batteryState;

    /**
     * Affinities are kept only as JSONObject text, so toJson emits a string here rather than
     * nested JSON.
     */
    private String mAffinities;

    /**
     * Captures device and OS facts; app, network and locale values are left to costruct, which the
     * handler always calls next. The resolution lookup needs DYEngine.getContext(), and if it
     * fails, width and height stay null.
     */
    public DYInnerUserData (String secret, String userID) {

        //env
        this.secret = secret;
        this.userID = userID;

        //device
        deviceName = Build.MODEL;
        platformModel = DYDeviceAndOs.getDeviceManufacturer();
        deviceIdentifier = getUniquePsuedoID();


        // Replaced by costruct with Locale.getDefault().
        language = DYDeviceAndOs.getLanguage();

        manufacturer = DYDeviceAndOs.getDeviceManufacturer();

        //os
        osName = DYDeviceAndOs.getOsVersionName();
        osVersion = DYDeviceAndOs.getOsVersion();

        mFields = this.getClass().getDeclaredFields();

        updateResolution();
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String getOsName() {
        return osName;
    }

    @Override
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Refreshes values that can differ between runs of the same install, and the handler calls it
     * after every load or creation. The package name line has no guard, so DYEngine.getContext()
     * must be non-null.
     */
    public void costruct (){
        bundleIdentifier = DYEngine.getContext().getApplicationContext().getPackageName();
        hostingAppName = getApplicationName();
        networkType = checkNetworkType();
        hostingAppVersion = checkAppVersion();
        language = Locale.getDefault().toString();
        platformOS = DYStrUtils.buildStr ("android_" , Build.VERSION.RELEASE);
        sdkVersion = "3.2.7";
        localeIdentifier = Locale.getDefault().toString();
    }

    /**
     * Rebuilds when there is no cached object or when the reflective hash differs from mHashCode.
     * Otherwise it returns the same cached instance, so a caller that modifies the result also
     * modifies the cache.
     */
    @Override
    public JSONObject toJson () {

        JSONObject json;

        if (mJsonRepresentation == null || myHashCode() != mHashCode) {

            json = new JSONObject();

            for (Field field : mFields) {
                try {
                    // Null fields are skipped and four bookkeeping fields are excluded by name.
                    // Every other field, transient or not, becomes a key named after the Java
                    // field, e.g. resolutionWidth with "1080".
                    if (field.get(this) != null && !field.getName().equals("mFields") && !field.getName().equals("mJsonRepresentation") && !field.getName().equals("mHashCode") && !field.getName().equals("serialVersionUID")) {
                        if (field.get(this) instanceof String) {
                            json.put(field.getName(), field.get(this));
                        } else if (field.get(this) instanceof JSONObject) {
                            json.put(field.getName(), field.get(this));
                        } else {
                            // Other values, such as the boxed int pageViewCounter (never null) or
                            // the address map, are stored as their toString text, so 0 becomes
                            // "0".
                            json.put(field.getName(), (field.get(this).toString()));
                        }
                    }
                } catch (Exception ex) {
                    DYLogger.e(ex, "Exception in converting innerUserData to json: ", ex);
                }
            }

            DYLogger.d("saving JSONObject");

            mHashCode = myHashCode();
            mJsonRepresentation = json;
        } else {
            DYLogger.d("JSONObject hasn't changed, using cached");
            json = mJsonRepresentation;
        }

        return json;

    }

    /**
     * Folds every declared field into the result with 31 * result + hash, counting null as 0, in
     * mFields order, including transient and bookkeeping fields. With two fields hashing to 5 and
     * 0, the result is 31*(31*1+5)+0 = 1116. A reflection exception ends the loop and returns the
     * partial value.
     */
    public int myHashCode() {

        int result = 1;
        try {
            for (Field field : mFields) {
                result = 31 * result + (field.get(this) == null ? 0 : field.get(this).hashCode());
            }
        } catch (Exception e) {}


        return result;
    }

    @Override
    public int hashCode() {
        return myHashCode();
    }

    /**
     * Compares only the reflective hash values, so equality follows the same fields myHashCode
     * walks; it calls hashCode on the argument, so the argument must not be null.
     */
    @Override
    public boolean equals(Object another) {

        boolean result = hashCode() == another.hashCode();

        return result;
    }

    /**
     * sectionID is set only by the handler from an init response or through addJsonObject, so this
     * stays false until one of those runs.
     */
    @Override
    public boolean isUserDataReadyForReports() {
        return (!TextUtils.isEmpty(sectionID) && !TextUtils.isEmpty(secret) && !TextUtils.isEmpty(userID));
    }


    /**
     * Falls back to "unknown" when the label lookup throws.
     */
    private String getApplicationName (){
        Context ctx = DYEngine.getContext();
        String name = "unknown";
        PackageManager packageManager = ctx.getPackageManager();
        try {
            ApplicationInfo pi = packageManager.getApplicationInfo( ctx.getPackageName() , PackageManager.GET_META_DATA);
            name =  (String) packageManager.getApplicationLabel(pi);
        } catch (Throwable t) {
            DYLogger.sendErrorLogMsg(t,"Cant extract app label");
        }
        return name;
    }

    /**
     * Returns "WIFI" when Wi-Fi is connected or connecting, otherwise "WAN" for mobile, otherwise
     * null. It also returns null when the permission is absent or any step throws.
     */
    private String checkNetworkType() {


        String network = null;
        boolean isWifi = false;
        boolean is3g = false;

        //need access to android.permission.ACCESS_NETWORK_STATE

        if (DYPermissionHelper.permissionExist("android.permission.ACCESS_NETWORK_STATE")) {

            try {
                DYEngine.getContext();
                ConnectivityManager manager = (ConnectivityManager) DYEngine.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                is3g = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();

                isWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

                if (isWifi) {
                    network = "WIFI";
                } else if (is3g) {
                    network = "WAN";
                }
            } catch (Exception e) {

            }
        }

        DYLogger.d("network type: ", network);

        return network;

    }


    /**
     * Stores the default display size in pixels as decimal strings; on failure the previous values
     * are kept.
     */
    private void updateResolution() {
        try {
            WindowManager wm = (WindowManager) DYEngine.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            resolutionWidth = Integer.toString(size.x);
            resolutionHeight = Integer.toString(size.y);
        } catch (Exception e) {
            DYLogger.w("Can't calculate resolution");
        }


    }
    /**
     * Passes versionName, a dot and versionCode to DYStrUtils.buildStr; if the package is not
     * found, a null name and code 0 are passed.
     */
    private String checkAppVersion() {

        String version = null;
        int verCode = 0;
        try {
            PackageInfo pInfo = DYEngine.getContext().getPackageManager().getPackageInfo(DYEngine.getContext().getPackageName(), 0);
            version = pInfo.versionName;
            verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return DYStrUtils.buildStr(version,".",verCode);
    }

    /**
     * Sets each field whose declared name matches a key to the raw JSON value; a key with no
     * field, or a value type the field cannot hold, is logged and skipped. For
     * {"gender":"f","age":30}, gender is set but age fails, because an Integer cannot go into a
     * String field. Transient and bookkeeping fields can be reached this way too.
     */
    public void addJsonObject(JSONObject userData) {

        Iterator<String> iter = userData.keys();

        while (iter.hasNext()) {
            String key = iter.next();

            try {
                DYLogger.d("Trying Field: ",key);
                Field field = this.getClass().getDeclaredField(key);
                field.set(this, userData.get(key));
            } catch (Exception e) {
                DYLogger.w("Field ",key," failed");
            }
        }
    }


    /**
     * Builds a 9-character string: "35" plus seven digits, each the last decimal digit of a Build
     * string's length, so a BOARD of length 12 contributes 2. Its hash fills the UUID's high 64
     * bits and the SERIAL hash fills the low 64 bits, both sign-extended from int. The same Build
     * values always give the same ID.
     */
    private String getUniquePsuedoID() {

        String devIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.USER.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serialNum;

        try {
            serialNum = Build.class.getField("SERIAL").get(null).toString();
            UUID deviceUuid = new UUID(devIDShort.hashCode(), serialNum.hashCode());
            serialNum = deviceUuid.toString();

        } catch (Exception e) {
            serialNum = "www.dyanmicyield.com";
            UUID deviceUuid = new UUID(devIDShort.hashCode(), serialNum.hashCode());
            serialNum = deviceUuid.toString();
        }

        return serialNum;
    }

    /**
     * Merges entries into the existing svars object and overwrites equal keys; a JSONException
     * ends the loop but keeps the entries already put. Nothing here creates svars, so it must
     * already be set.
     */
    public void addSiteVars(HashMap<String,String> siteVars ) {

        try {
            for (String key:siteVars.keySet()) {
                svars.put(key, siteVars.get(key));
            }
        } catch (JSONException e) {

        }

    }

    public void clearSiteVars (String[] names) {
        // nothing to clear when no site vars were set yet
        if (svars == null) {
            return;
        }
        for (String key:names) {
            svars.remove(key);
        }
    }

    @Override
    public String getUserID() {
        return userID;
    }

    @Override
    public String getSectionID() {
        return sectionID;
    }

    @Override
    public String getSessionID() {
        return sessionID;
    }

    @Override
    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    @Override
    public String getPlatformOS() {
        return platformOS;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getPlatformModel() {
        return platformModel;
    }

    @Override
    public String getHostingAppName() {
        return hostingAppName;
    }

    @Override
    public String getHostingAppVersion() {
        return hostingAppVersion;
    }

    @Override
    public String getResolutionWidth() {
        return resolutionWidth;
    }

    @Override
    public String getResolutionHeight() {
        return resolutionHeight;
    }

    @Override
    public String getNetworkType() {
        return networkType;
    }

    @Override
    public String getLocaleIdentifier() {
        return localeIdentifier;
    }

    @Override
    public String getBundleIdentifier() {
        return bundleIdentifier;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public String getBatteryState() {
        return batteryState;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getAge() {
        return age;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public String getExternalUserID() {
        return externalUserID;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public String getPageViewSection() {
        return pageViewSection;
    }

    @Override
    public JSONObject getSvars() {
        return svars;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getPushNotifId() {
        return pushID;
    }

    @Override
    public String getUserAffinities() {
        return mAffinities;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setPlatformOS(String platformOS) {
        this.platformOS = platformOS;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatformModel(String plr) {
        this.platformModel = plr;
    }

    public void setHostingAppName(String hostingAppName) {
        this.hostingAppName = hostingAppName;
    }

    public void setHostingAppVersion(String hostingAppVersion) {
        this.hostingAppVersion = hostingAppVersion;
    }

    public void setResolutionWidth(String resWidth) {
        this.resolutionWidth = resWidth;
    }

    public void setResolutionHeight(String resHeight) {
        this.resolutionHeight = resHeight;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setLocaleIdentifier(String localeIdentifier) {
        this.localeIdentifier = localeIdentifier;
    }

    public void setBundleIdentifier(String bundleIdentifier) {
        this.bundleIdentifier = bundleIdentifier;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryState(String batteryState) {
        this.batteryState = batteryState;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setExternalUserID(String externalUserID) {
        this.externalUserID = externalUserID;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setPageViewSection(String pageViewSection) {
        this.pageViewSection = pageViewSection;
    }

    public void setSvars(JSONObject svars) {
        this.svars = svars;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public HashMap<String, String> getAddress() {
        return address;
    }

    public void setAddress(HashMap<String, String> address) {
        this.address = address;
    }

    /**
     * Only the string form is kept; the JSONObject itself is not retained.
     */
    public void setAffinities (JSONObject affinities) {
        mAffinities = affinities.toString();
    }

    public String getMovedToBackgroundTime() {
        return movedToBackgroundTime;
    }

    public void setMovedToBackgroundTime(String moveToBackgroundTime) {
        this.movedToBackgroundTime = moveToBackgroundTime;
    }

    @Override
    public void setPushNotifId(String token) {
        this.pushID = token;
    }

    /**
     * Restores the default fields, then reads the site vars text that writeObject appended, char
     * by char, until EOFException marks the end of this object's extra data; with no text, svars
     * stays null. mFields is transient, so it must be rebuilt before toJson, which then refills
     * the JSON cache.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        StringBuilder svarsText = new StringBuilder();
        try {
            while (true) {
                svarsText.append(in.readChar());
            }
        } catch (EOFException e) {
        }
        if (svarsText.length() > 0) {
            try {
                svars = new JSONObject(svarsText.toString());
            } catch (JSONException e) {
                DYLogger.w("Can't read site vars from file");
            }
        }
        mFields = this.getClass().getDeclaredFields();
        toJson();
        DYLogger.d("finished reading userdata from file");
    }

    /**
     * Appends svars as UTF-16 chars after the default fields and writes nothing when it is null;
     * readObject relies on this being the last data written for the object.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {

        oos.defaultWriteObject();
        if (svars != null) {
            oos.writeChars(svars.toString());
        }
    }

    @Override
    public int getPageViewCounter() {
        return pageViewCounter;
    }

    public void setPageViewCounter(int pageViewCounter) {
        this.pageViewCounter = pageViewCounter;
    }

    @Override
    public String getPageViewUniqueID() {
        return pageViewUniqueID;
    }

    public void setPageViewUniqueID(String pageViewUniqeId) {
        this.pageViewUniqueID = pageViewUniqeId;
    }


}
