package ie.nordavex.extremepush.network;

import android.content.Context;
import android.text.TextUtils;

import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.api.model.MessageAction;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both methods return null instead of throwing on input they cannot read.
 */
public class ResponseParser {
    private static final String TAG = ResponseParser.class.getSimpleName();

    /** How many received message ids are remembered to drop repeats. */
    private static final int REMEMBERED_IDS = 20;

    /**
     * The "ibeacons" array of a server answer; empty when the answer has none, null when the
     * answer is not JSON.
     */
    public static TreeSet<String> parseIBeaconUuids(String response) {
        try {
            // Uses the same collator ordering as SharedPrefUtils.getIBeaconUUIDs, so the two sets
            // order their elements alike. A repeated UUID is kept once.
            TreeSet<String> uuids = new TreeSet<>(Collator.getInstance());
            JSONArray array = new JSONObject(response).optJSONArray("ibeacons");
            for (int i = 0; array != null && i < array.length(); i++) {
                uuids.add(array.getString(i));
            }
            // An answer without "ibeacons" gives an empty set. That empty set is distinct from the
            // null returned for an unreadable answer.
            return uuids;
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, "Malformed beacon response");
            return null;
        }
    }

    /**
     * Reads a message payload: {"id", "title", "text", "icon", "picture", "sound", "deeplink",
     * "url", "data": {..}, "actions": [{"id", "title"}]}. Returns null for a payload that is not
     * JSON or has no id, and, unless allowRepeat, for an id among the last ones received (a push
     * may be delivered twice).
     */
    public static Message parsePushMessage(String json, WeakReference<Context> contextHolder, boolean allowRepeat) {
        Message message = new Message();
        try {
            JSONObject o = new JSONObject(json);
            // getString throws when "id" is absent, which makes the whole message null.
            message.id = o.getString("id");
            // A null fallback keeps absent fields null rather than "".
            message.title = o.optString("title", null);
            message.text = o.optString("text", null);
            message.icon = o.optString("icon", null);
            message.picture = o.optString("picture", null);
            message.sound = o.optString("sound", null);
            message.deeplink = o.optString("deeplink", null);
            message.url = o.optString("url", null);
            JSONObject data = o.optJSONObject("data");
            if (data != null) {
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every data value is stored through getString, so values that are not strings
                    // are kept as their text.
                    message.data.put(key, data.getString(key));
                }
            }
            JSONArray actions = o.optJSONArray("actions");
            for (int i = 0; actions != null && i < actions.length(); i++) {
                MessageAction action = new MessageAction();
                // An action without an id fails the whole message, not just that action. A missing
                // title becomes "".
                action.id = actions.getJSONObject(i).getString("id");
                action.title = actions.getJSONObject(i).optString("title", "");
                message.actions.add(action);
            }
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, "Malformed push message");
            return null;
        }

        // Without a live context, no repeat check is made and the id is not remembered.
        Context context = contextHolder == null ? null : contextHolder.get();
        if (context != null) {
            String stored = SharedPrefUtils.getReceivedMessageIds(context);
            List<String> ids = new ArrayList<>();
            if (!TextUtils.isEmpty(stored)) {
                // An empty stored string is skipped. Splitting it would give one empty id.
                ids.addAll(Arrays.asList(stored.split(",")));
            }
            if (!allowRepeat && ids.contains(message.id)) {
                LogEventsUtils.sendLogTextMessage(TAG, "Repeated message " + message.id + " dropped");
                return null;
            }
            // Removing before adding moves a known id to the newest end, so the list never holds
            // duplicates.
            ids.remove(message.id);
            ids.add(message.id);
            // Keeps the newest 20. For example, 20 stored ids plus a new one drop the id at index
            // 0.
            while (ids.size() > REMEMBERED_IDS) {
                ids.remove(0);
            }
            SharedPrefUtils.setReceivedMessageIds(context, TextUtils.join(",", ids));
        }
        return message;
    }
}
