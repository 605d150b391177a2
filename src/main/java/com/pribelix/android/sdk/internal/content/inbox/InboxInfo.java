/*
 * Keeps, per tracking id, the set of inbox message ids that are flagged for deletion. All of it
 * lives in one private SharedPreferences string shaped like {"trackingId":{"messageId":true}}.
 * flagForDeletion reads that map, adds an id and writes it back, and isFlaggedForDeletion reads
 * it. Every call parses the stored JSON again, so nothing is cached in memory.
 */
package com.pribelix.android.sdk.internal.content.inbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.settings.Settings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class InboxInfo {

    private final static String INBOX_INFO_SHARED_PREFERENCES = "INBOX_INFO_SHARED_PREFERENCES";
    private final static String INBOX_MESSAGE_DELETES_KEY = "INBOX_MESSAGE_DELETES_KEY";

    private SharedPreferences preferences;
    private Settings settings;

    @Inject
    public InboxInfo(Context context, Settings settings) {
        preferences = context.getSharedPreferences(INBOX_INFO_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        this.settings = settings;
    }

    /**
     * Returns false when the id is absent or JSON null, and also when its value is not a boolean,
     * because getBoolean then throws and only the error is logged.
     */
    public boolean isFlaggedForDeletion(long messageId, String trackingId) {
        boolean isFlaggedForDeletion = false;
        JSONObject scheduledDeletions = getFlaggedDeletions(trackingId);
        try {
            String key = Long.toString(messageId);
            if (!scheduledDeletions.isNull(key)) {
                isFlaggedForDeletion = scheduledDeletions.getBoolean(key);
            }
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        return isFlaggedForDeletion;
    }

    /**
     * A read-modify-write of the whole stored string. Two callers that interleave can each write
     * back a map without the other's id.
     */
    public void flagForDeletion(long messageId, String trackingId) {
        JSONObject scheduledDeletions = getFlaggedDeletions(trackingId);
        try {
            scheduledDeletions.put(Long.toString(messageId), true);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }

        setFlaggedDeletions(scheduledDeletions, trackingId);
    }

    /**
     * Replaces only this tracking id's entry and keeps the others. If the stored string cannot be
     * parsed, nothing is written and the error is logged. apply() saves in the background.
     */
    public void setFlaggedDeletions(JSONObject scheduledDeletions, String trackingId) {
        try {
            JSONObject allScheduledDeletions = new JSONObject(preferences.getString(INBOX_MESSAGE_DELETES_KEY, "{}"));
            allScheduledDeletions.put(trackingId, scheduledDeletions);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(INBOX_MESSAGE_DELETES_KEY, allScheduledDeletions.toString());
            editor.apply();
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Returns an empty object when the tracking id has no entry. If the entry is not a JSON
     * object, the catch writes an empty object in its place, and the result is empty either way.
     */
    private JSONObject getFlaggedDeletions(String trackingId) {
        JSONObject scheduledDeletions;
        try {
            JSONObject allScheduledDeletions = new JSONObject(preferences.getString(INBOX_MESSAGE_DELETES_KEY, "{}"));
            if (allScheduledDeletions.has(trackingId)) {
                scheduledDeletions = allScheduledDeletions.getJSONObject(trackingId);
            } else {
                scheduledDeletions = new JSONObject();
            }
        } catch (JSONException e) {
            Logger.e("Scheduled inbox message deletion data is corrupted. Clearing all scheduled deletions.");
            scheduledDeletions = new JSONObject();
            setFlaggedDeletions(scheduledDeletions, trackingId);
        }
        return scheduledDeletions;
    }

}
