/*
 * Wraps an Android SharedPreferences store with getters and setters for strings and ints, JSON
 * object storage, and fixed keys for a user id, a secret and a secret-to-user-id map. The
 * constructors pick either the app's default preferences or a named private file; the no-argument
 * one uses the default preferences of DYEngine.getContext(). Writes go through editor.commit(),
 * and most methods catch exceptions, so a failure ends as a returned default or a write that did
 * not happen, not a thrown error. JSON values are stored as their string form, so getJsonObject
 * and the per-secret map are built on getString and saveString.
 */
package com.weldevex.dyutils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.engine.DYEngine;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DYPreferencesHelper {


    private Context mContext;
    private SharedPreferences mPreferences;
    /**
     * Records which constructor ran; clearAll uses it to refuse to wipe the default store.
     */
    private boolean mDefaultPref = false;

    public DYPreferencesHelper(Context context) {
        this.mContext = context;
        this.mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mDefaultPref = true;
    }

    /// <summary>
    /// Constructor, sets the share preferences file name
    /// </summary>
    /// <param name="context">The context</param>
    /// <param name="preferenceName">The preference file name</param>
    public DYPreferencesHelper(Context context, String preferenceName) {
        this.mContext = context;
        this.mPreferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        mDefaultPref = false;
    }

    public DYPreferencesHelper () {
        this(DYEngine.getContext());
    }

    /**
     * Clear all the preferences
     * @return 'true' if success, 'false' otherwise
     */
    public boolean clearAll() {
        boolean retValue;

        // Only a named preference file is cleared; on the default store nothing is removed and
        // false is returned.
        if (!mDefaultPref) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.clear();
            // commit reports whether the cleared state was written to storage.
            retValue = editor.commit();
        } else {
            retValue = false;
        }

        return retValue;
    }

    /**
     * Fetch a preference from the shared preferences file. returns the default value, if the value is not saved
     */
    public String getString(String key, String retValIfnotExist) {

        String retVal = retValIfnotExist;

        try {
            // A value of another type stored under key makes getString throw ClassCastException;
            // the catch then keeps retValIfnotExist.
            retVal = mPreferences.getString(key, retValIfnotExist);
            DYLogger.v("getting ", key, ", value: ", retVal, ", default: ", retValIfnotExist);
        } catch (Throwable t) {
            DYLogger.sendErrorLogMsg(t, "DYPreferencesHelper getString() failed for key=", key);
        }
        return retVal;
    }


    /**
     * Update a preference in the shared preferences file
     */
    public void saveString(String key, String value) {

        try {
            DYLogger.v("saving ", key, ", value: ", value);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(key, value);
            // The result of commit is ignored, so callers cannot tell whether the value reached
            // storage.
            editor.commit();
        }
        catch (Exception e) {
            DYLogger.sendErrorLogMsg(e, "Failed to save value to pref");
        }
    }

    /**
     * Fetch a preference from the shared preferences file. returns the default value, if the value is not saved
     */
    public int getInt(String key, int retValIfnotExist) {

        int retVal = retValIfnotExist;

        try {
            // As in getString, a value of another type throws here, and the default is returned
            // without any report.
            retVal = mPreferences.getInt(key, retValIfnotExist);
            DYLogger.v("getting ", key, ", value: ", retVal, ", default: ", retValIfnotExist);
        } catch (Exception e) {


        }
        return retVal;
    }

    /**
     * Update a preference in the shared preferences file
     */
    public void saveInt(String key, int value) {

        try {
            DYLogger.v("saving ", key, ", value: ", value);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
        catch (Exception e) {      }
    }


    /**
     * Update a preference in the shared preferences file
     */
    public void saveJsonObject(String key, JSONObject map) {

        DYLogger.v("saving hashMap: ", key);
        // A null key or map skips the write and leaves any previous value in place.
        if(key!=null && map!=null) {
            saveString(key, map.toString());
        }
    }

    /**
     * Fetch a preference from the shared preferences file
     */
    public JSONObject getJsonObject (String key) {

        JSONObject retVal = null;
        DYLogger.v("getting hashMap: ", key);

        // Null comes back when the key is absent, holds a non-string value, or holds text that
        // does not parse as a JSON object.
        String jsonString = getString(key, null);
        if(jsonString!=null) {
            try {
                retVal = new JSONObject(jsonString);
            } catch (JSONException e) {  }
        }

        return retVal;
    }

    /**
     * Remove a key from the shared preferences file
     */
    public void remove(String key) {

        try {
            DYLogger.v("remove ", key);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception e) { }
    }

    /**
     * Remove a key from the shared preferences file
     */
    public void remove(ArrayList<String> keys) {
        try {

            SharedPreferences.Editor editor = mPreferences.edit();

            // All removals go into one editor and are committed once; a null list throws inside
            // the try and is only reported.
            for (String str : keys) {
                editor.remove(str);
                DYLogger.v("remove ", str);
            }

            editor.commit();

        } catch (Exception e) {
            DYLogger.e(e, "Error removing list of items from shared preferences");
        }
    }


    public void setUserIDPerSection(String secret, String userId) {

        // All secret-to-user-id pairs live in one JSON object under this key; each call reads it,
        // puts or replaces the entry, and saves the whole object again, so {"s1":"u1"} plus
        // ("s2","u2") becomes {"s1":"u1","s2":"u2"}, and a null userId removes the entry.
        String PREFERENCES_USER_ID_PER_SECRET = "dyUserIdPerSecret";
        JSONObject pairsData = getJsonObject(PREFERENCES_USER_ID_PER_SECRET);

        if (pairsData == null) {
            pairsData = new JSONObject();
        }

        try {
            pairsData.put(secret, userId);
            saveJsonObject(PREFERENCES_USER_ID_PER_SECRET, pairsData);

        } catch (Exception e) { }
    }


    public String getUserIdPerSecret(String secret) {

        String userId = null;

        if(secret!=null) {
            String PREFERENCES_USER_ID_PER_SECRET = "dyUserIdPerSecret";
            JSONObject pairsData = getJsonObject(PREFERENCES_USER_ID_PER_SECRET);
            if(pairsData!=null){
                // optString returns an empty string, not null, for a secret with no entry; null
                // comes back only for a null secret or when no parseable map is stored.
                userId = pairsData.optString(secret);
            }
        }

        return userId;
    }

    public String getUserId() {
        // The single user id lives under its own fixed key, apart from the per-secret map.
        final String PREFERENCES_USER_ID = "DYUserId";
        return getString(PREFERENCES_USER_ID, null);
    }

    public void setUserId(String userId) {
        final String PREFERENCES_USER_ID = "DYUserId";
        saveString(PREFERENCES_USER_ID, userId);
    }

    public String getSecret() {
       final String PREFERENCES_SECRET = "DYSecret";
        return getString(PREFERENCES_SECRET, null);
    }

    public void setSecret(String secret) {
        final String PREFERENCES_SECRET = "DYSecret";
        saveString(PREFERENCES_SECRET, secret);
    }

}
