package ie.nordavex.extremepush.network;

import android.content.Context;

import com.google.gson.Gson;

import ie.nordavex.extremepush.util.LogEventsUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the items drained from a BundleMemory in one request. Items that fail to go out are put back
 * in the store; either way the store's queue lock is released.
 */
public class StrategyDelegate<T> {
    private static final String TAG = StrategyDelegate.class.getSimpleName();

    private final Context mContext;
    private final String mPath;
    private final BundleMemory<T> mMemory;
    private final boolean mTags;

    /**
     * tags tells which of BundleMemory's queue locks this delegate releases.
     */
    public StrategyDelegate(Context context, String path, BundleMemory<T> memory, boolean tags) {
        // The application context is kept, so a request still waiting for its answer holds no
        // activity.
        mContext = context.getApplicationContext();
        mPath = path;
        mMemory = memory;
        mTags = tags;
    }

    /**
     * Sends {"items": [...]}. Every path below ends in exactly one unlock() call.
     */
    public void sendElements(final List<T> items) {
        JSONObject body = new JSONObject();
        try {
            // The stored items come back from Gson as maps, so they are written out generically.
            body.put("items", new JSONArray(new Gson().toJson(items)));
        } catch (JSONException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, e);
            // On this path the items are released without being saved back.
            unlock();
            return;
        }
        ConnectionManager.getInstance().post(mContext, mPath, body, new ConnectionManager.ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, String response) {
                // Any successful answer counts as delivered; the items are not kept.
                unlock();
            }

            @Override
            public void onFailure(int statusCode, String error) {
                // Items are saved back before the lock is released, so the next drain finds them.
                mMemory.saveItems(items);
                unlock();
            }
        });
    }

    private void unlock() {
        // mTags true releases tLock; false releases iLock.
        if (mTags) {
            BundleMemory.tLock = false;
        } else {
            BundleMemory.iLock = false;
        }
    }
}
