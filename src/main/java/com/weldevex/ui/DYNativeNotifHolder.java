/*
 * Turns a notification payload JSON object into a set of display fields that no method changes
 * after construction. The constructor first runs setNoneStringVals for the style, vibrate flag,
 * actions and products. It then copies the plain string keys with optString, so a missing key
 * yields an empty string rather than null. The report data object is kept as given, and callers
 * read everything through getters.
 */
package com.weldevex.ui;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYNativeNotifHolder {

    private String mTitle;
    private String mText;
    private JSONObject mReportData;

    private String mDefaultAction;
    private JSONArray mActions;
    private String mBigImageUrl;
    private String mIcon;
    private JSONArray mObjects;

    /**
     * Stays at NO_TYPE when DYStyle is absent or empty.
     */
    private int mType=0;

    /**
     * Style codes returned by getType; convertStringToType maps DYStyle names onto them.
     */
    public static final int NO_TYPE = 0;
    public static final int SIMPLE = 1;
    public static final int BIG_TEXT = 2;
    public static final int BIG_PIC = 3;
    public static final int CAROUSEL = 4;
    public static final int SINGLE_PRODUCT = 5;

    private boolean mVibrate = false;
    private String mSummaryText;

    private String mBigTitleText;
    private String mBigContentText;
    private String mSound;
    private String mCustomLayoutName;




    /**
     * data must be non-null, since it is read directly here and in setNoneStringVals.
     */
    public DYNativeNotifHolder(JSONObject data, JSONObject reportData) {

        // Stored as passed, without copying or a null check.
        mReportData = reportData;

        // Runs before the string fields are read. A later step reads mObjects with
        // optJSONArray only when this call has not already set it, so a string-encoded array
        // parsed in this call is kept.
        setNoneStringVals(data);
        mTitle = data.optString("DYTitle");
        mText = data.optString("DYMessageText");
        mBigImageUrl = data.optString("DYMedia");
        mDefaultAction = data.optString("DYOpenAction");
        mIcon = data.optString("DYIcon");
        mCustomLayoutName = data.optString("DYCustomLayoutName");
        mSummaryText = data.optString("DYSummaryText");
        mBigTitleText = data.optString("DYBigTitleText");
        mBigContentText = data.optString("DYBigContentText");
        mSound = data.optString("DYSound");
        if (mObjects == null) mObjects = data.optJSONArray("DYProducts");

    }

    public JSONObject getReportData() {
        return mReportData;
    }

    public String getSummaryText() {
        return mSummaryText;
    }

    public String getCustomLayoutName() {
        return mCustomLayoutName;
    }

    public String getIconResuorceName() {
        return mIcon;
    }

    public String getDefaultAction() {
        return mDefaultAction;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public int getType() {
        return mType;
    }

    public JSONArray getActions() {
        return mActions;
    }

    public String getBigImageUrl() {
        return mBigImageUrl;
    }

    public boolean getVibrate() {
        return mVibrate;
    }

    public JSONArray getObjects() {
        return mObjects;
    }


    public String getBigTitleText() {
        return mBigTitleText;
    }
    public String getBigContentText() {
        return mBigContentText;
    }

    public String getSound() {
        return mSound;
    }

    private void setNoneStringVals(JSONObject data) {
        String val;

        val = data.optString("DYStyle");
        if (!DYStrUtils.isEmpty(val)) //only update if there's a value.
        {
            // Runs only for a non-empty style, so an empty DYStyle keeps the NO_TYPE default
            // rather than mapping to NO_TYPE through the switch.
            mType = convertStringToType(val);
        }

        val = data.optString("DYVibrate");
        data.optBoolean("DYVibrate");
        if (!DYStrUtils.isEmpty(val)) //only update if there's a value.
        {
            // parseBoolean gives true only for "true" in any letter case, so "yes" or "1" leave
            // vibration off.
            mVibrate = Boolean.parseBoolean(val);
        }



        val = data.optString("DYActions");
        if (!DYStrUtils.isEmpty(val)) //only update if there's a value.
        {
            try {
                // A value that does not parse as a JSON array is reported as an error and leaves
                // mActions null.
                mActions = new JSONArray(val);
            } catch (Throwable e) {
                DYLogger.sendErrorLogMsg(e, "Cant parse notification actions json");
            }
        }

        val = data.optString("DYProducts");
        if (!DYStrUtils.isEmpty(val)) //only update if there's a value.
        {
           try {
            // If parsing fails, mObjects stays null here and the constructor's optJSONArray
            // fallback is tried instead.
            mObjects = new JSONArray(val);
           }
            catch (Throwable ignore){
               DYLogger.d("Parsing failure in setNoneStringVals, ");
           }
        }

    }

    /**
     * Any unrecognised name gives NO_TYPE, so "DYVideoNotif" gives 0. Every branch overwrites the
     * SIMPLE start value, so SIMPLE comes back only for "DYSimpleNotif".
     */
    private int convertStringToType(String val) {
        int type = SIMPLE;
        switch (val) {
            case "DYSimpleNotif":
                type = SIMPLE;
                break;

            case "DYBigTextNotif":
                type = BIG_TEXT;
                break;

            case "DYImageNotif":
                type = BIG_PIC;
                break;

            case "DYCarouselNotif":
                type = CAROUSEL;
                break;

            case "DYSingleProductNotif":
                type = SINGLE_PRODUCT;
                break;

            default:
                type = NO_TYPE;
                break;
        }

        return type;
    }

}
