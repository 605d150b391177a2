package com.localytics.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's state: the app key and upload URL (manifest meta-data LOCALYTICS_APP_KEY and
 * LOCALYTICS_UPLOAD_URL), the customer id, custom dimensions and install referrer (kept in the
 * "localytics" preferences), the open session and the queue of tagged events. upload() posts the queue
 * as one JSON array; without an upload URL or on failure the events stay queued (at most MAX_QUEUED).
 */
class LocalyticsDelegate
{
    /**
     * Beyond this limit the oldest events are dropped, so queuing a 1001st event removes the
     * first.
     */
    static final int MAX_QUEUED = 1000;
    private static final LocalyticsDelegate INSTANCE = new LocalyticsDelegate();

    final Logger logger = new MarketingLogger();
    private final List<JSONObject> queue = new ArrayList<>();
    /**
     * One thread, so posts run one at a time in the order upload was called.
     */
    private final ExecutorService uploader = Executors.newSingleThreadExecutor();
    private Context context;
    private SharedPreferences preferences;
    private String appKey;
    private String uploadUrl;
    private AnalyticsListenerAdapter listener;
    private boolean sessionOpen;

    static LocalyticsDelegate get()
    {
        return INSTANCE;
    }

    synchronized void init(Context context)
    {
        // Only the first context counts. Later calls keep the first settings.
        if (this.context != null)
        {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = this.context.getSharedPreferences("localytics", Context.MODE_PRIVATE);
        LocalyticsConfiguration.getInstance().load(this.context);
        try
        {
            ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            // Without meta-data, key and URL stay null, and with no URL upload never posts.
            Bundle metaData = info.metaData != null ? info.metaData : new Bundle();
            appKey = metaData.getString("LOCALYTICS_APP_KEY");
            uploadUrl = metaData.getString("LOCALYTICS_UPLOAD_URL");
        }
        catch (PackageManager.NameNotFoundException e)
        {
            logger.log(Logger.LogLevel.ERROR, "Package not found", e);
        }
        // A missing key is only warned about. Posts still go out with an empty x-app-id header.
        if (appKey == null)
        {
            logger.log(Logger.LogLevel.WARN, "LOCALYTICS_APP_KEY is missing in the manifest");
        }
    }

    boolean isLoggingEnabled()
    {
        return logger.isEnabled();
    }

    void setLoggingEnabled(boolean enabled)
    {
        logger.setEnabled(enabled);
    }

    synchronized void setAnalyticsListener(AnalyticsListenerAdapter listener)
    {
        this.listener = listener;
    }

    /**
     * Opens a session unless one is open; the listener hears of it first.
     */
    synchronized void openSession()
    {
        // Before init there are no preferences, so no session opens.
        if (sessionOpen || preferences == null)
        {
            return;
        }
        // True only until the flag has been saved once on this install.
        final boolean first = !preferences.getBoolean("had_session", false);
        if (listener != null)
        {
            // The listener runs before the session is marked open and before its event is queued.
            // isUpgrade and isResume are always false here.
            listener.localyticsSessionWillOpen(first, false, false);
        }
        sessionOpen = true;
        // apply does not block, and the flag is visible in memory at once for the next check.
        preferences.edit().putBoolean("had_session", true).apply();
        enqueue("session_open", null, null);
    }

    synchronized void closeSession()
    {
        if (sessionOpen)
        {
            sessionOpen = false;
            enqueue("session_close", null, null);
        }
    }

    void tagEvent(String event, Map<String, String> attributes)
    {
        enqueue("event", event, attributes);
    }

    void tagScreen(String screen)
    {
        enqueue("screen", screen, null);
    }

    synchronized void setCustomerId(String customerId)
    {
        if (preferences != null)
        {
            preferences.edit().putString("customer_id", customerId).apply();
        }
    }

    synchronized void setCustomDimension(int dimension, String value)
    {
        if (preferences != null)
        {
            preferences.edit().putString("dimension_" + dimension, value).apply();
        }
    }

    synchronized void setInstallReferrer(String referrer)
    {
        if (preferences != null)
        {
            preferences.edit().putString("install_referrer", referrer).apply();
        }
    }

    synchronized int getQueuedCount()
    {
        return queue.size();
    }

    /**
     * Posts the queued events in the background.
     */
    synchronized void upload()
    {
        if (uploadUrl == null || queue.isEmpty())
        {
            return;
        }
        // The batch is copied and the queue cleared under the lock, so events queued during the
        // post are kept apart and not sent twice.
        final List<JSONObject> batch = new ArrayList<>(queue);
        queue.clear();
        uploader.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (!post(batch))
                {
                    // A failed batch goes back ahead of newer events to keep time order. trim may
                    // then drop its oldest entries.
                    requeue(batch);
                }
            }
        });
    }

    private synchronized void requeue(List<JSONObject> batch)
    {
        // Runs on the uploader thread. The lock keeps it apart from concurrent enqueue calls.
        queue.addAll(0, batch);
        trim();
    }

    private boolean post(List<JSONObject> batch)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("x-app-id", appKey == null ? "" : appKey);
            OutputStream out = connection.getOutputStream();
            // The body is one JSON array of the event objects, encoded in UTF-8.
            out.write(new org.json.JSONArray(batch).toString().getBytes("UTF-8"));
            out.close();
            final int code = connection.getResponseCode();
            logger.log(Logger.LogLevel.VERBOSE, "Upload of " + batch.size() + " events: HTTP " + code);
            // Any 2xx counts as success, for example 204. Other codes lead to a requeue.
            return code / 100 == 2;
        }
        catch (Exception e)
        {
            // Every exception, including a malformed URL, ends here, so the batch is requeued
            // rather than lost.
            logger.log(Logger.LogLevel.WARN, "Upload failed", e);
            return false;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    private synchronized void enqueue(String type, String name, Map<String, String> attributes)
    {
        try
        {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.putOpt("name", name);
            if (attributes != null)
            {
                // Attributes are copied into a nested "attrs" object. A null map leaves the key
                // out.
                event.put("attrs", new JSONObject(attributes));
            }
            event.put("time", System.currentTimeMillis());
            if (preferences != null)
            {
                // The customer id is read at queue time, so a later setCustomerId does not change
                // events already queued.
                event.putOpt("cid", preferences.getString("customer_id", null));
            }
            queue.add(event);
            trim();
            logger.log(Logger.LogLevel.VERBOSE, "Queued " + event);
        }
        catch (org.json.JSONException e)
        {
            // The event is logged and dropped. Nothing is queued for it.
            logger.log(Logger.LogLevel.ERROR, "Event not queued", e);
        }
    }

    /**
     * Callers hold the lock.
     */
    private void trim()
    {
        while (queue.size() > MAX_QUEUED)
        {
            queue.remove(0);
        }
    }
}
