package ie.nordavex.extremepush.network;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import ie.nordavex.extremepush.beacons.ProcessBeaconUUIDs;
import ie.nordavex.extremepush.util.FingerPrintManager;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.SharedPrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to the XtremePush server, one request at a time on a background thread. Every body
 * carries the app key and the device token; handlers are called on the main thread.
 */
public class ConnectionManager {
    private static final String TAG = ConnectionManager.class.getSimpleName();

    /** Root of the XtremePush API; each call names its path below it. */
    static final String SERVER_URL = "https://api.nordavex.ie/push/api/";
    /**
     * 30 000 ms, used for both connecting and reading.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    private static ConnectionManager instance;

    /**
     * One worker thread, so requests go out one at a time in the order they were posted.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Handlers run on the main looper, so they may touch UI and should stay short.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Outcome of a request: 2xx statuses go to onSuccess; other statuses and network failures
     * (status 0) go to onFailure.
     */
    public interface ResponseHandler {
        void onSuccess(int statusCode, Map<String, List<String>> headers, String response);

        void onFailure(int statusCode, String error);
    }

    private ConnectionManager() {
    }

    /**
     * synchronized because callers include the main thread, services and beacon callbacks.
     */
    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * handler may be null when the outcome does not matter.
     */
    public void post(Context context, final String path, final JSONObject body, final ResponseHandler handler) {
        // appkey and token are written into the caller's body, replacing any keys of the same
        // name.
        try {
            body.put("appkey", SharedPrefUtils.getAppKey(context));
            body.put("token", SharedPrefUtils.getRegistrationId(context));
        } catch (JSONException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, e);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when no status arrived, e.g. no network, and deliver treats that as
                // failure.
                int status = 0;
                String response;
                Map<String, List<String>> headers = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // getResponseCode gives -1 for a reply that is not valid HTTP, which also
                    // counts as failure.
                    status = connection.getResponseCode();
                    headers = connection.getHeaderFields();
                    // Below 400 the body is on the input stream, from 400 on it is on the error
                    // stream. The error stream may be null, which gives an empty response.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    response = in == null ? "" : read(in);
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so the handler
                    // always gets a string.
                    response = String.valueOf(e.getMessage());
                } finally {
                    // Disconnects in finally so a failed request also releases its connection.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                deliver(handler, path, status, headers, response);
            }
        });
    }

    private void deliver(final ResponseHandler handler, final String path, final int status,
                         final Map<String, List<String>> headers, final String response) {
        // Every non-2xx outcome is logged, even when no handler is waiting for it.
        if (status < 200 || status >= 300) {
            LogEventsUtils.sendLogTextMessage(TAG, path + " failed: " + status + " " + response);
        }
        if (handler == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status >= 200 && status < 300) {
                    handler.onSuccess(status, headers, response);
                } else {
                    handler.onFailure(status, response);
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }
        in.close();
        // The body is always decoded as UTF-8, whatever charset the server names.
        return bos.toString("UTF-8");
    }

    /**
     * Sends the device's fields that changed since they were last sent; the sent values are saved
     * once the server took them. The answer lists the beacon UUIDs to monitor.
     */
    public void updateDevice(final Context context) {
        final Map<String, String> changed = FingerPrintManager.getChangedFields(context);
        // With nothing changed the request is skipped, unless beacons are on; then it still goes
        // out to fetch the beacon UUIDs.
        if (changed.isEmpty() && !SharedPrefUtils.getBeaconsEnabled(context)) {
            return;
        }
        post(context, "device/update", new JSONObject(changed), new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, String response) {
                // Saved only on success, so after a failure the same fields still count as changed
                // and are sent again.
                FingerPrintManager.saveChangedFields(context, changed);
                if (SharedPrefUtils.getBeaconsEnabled(context)) {
                    ProcessBeaconUUIDs.getBeaconsFromResponse(response, context);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
            }
        });
    }

    public void startSession(Context context) {
        // No handler is given, so a failure is only logged.
        post(context, "session/start", new JSONObject(), null);
    }

    /**
     * values may be null.
     */
    public void hitEvent(Context context, String event, Map<String, String> values) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            if (values != null) {
                body.put("values", new JSONObject(values));
            }
        } catch (JSONException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, e);
        }
        post(context, "event/hit", body, null);
    }

    /**
     * Asks for the number of unread inbox messages and keeps it as the inbox badge.
     */
    public void checkInbox(final Context context) {
        post(context, "inbox/badge", new JSONObject(), new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, String response) {
                try {
                    // A reply without a badge field sets the badge to 0.
                    SharedPrefUtils.setInboxBadge(context, new JSONObject(response).optInt("badge", 0));
                } catch (JSONException e) {
                    LogEventsUtils.sendLogErrorMessage(TAG, e);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
            }
        });
    }

    /**
     * Sends the device's position; the answer holds the locations to watch around it.
     */
    public void checkLocations(Context context, Location location) {
        JSONObject body = new JSONObject();
        try {
            body.put("latitude", location.getLatitude());
            body.put("longitude", location.getLongitude());
        } catch (JSONException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, e);
        }
        post(context, "location/check", body, new LocationsResponseHandler(context));
    }

    /**
     * Reports entering (or leaving) a watched location or beacon region.
     */
    public void hitRegion(Context context, String type, String id, boolean entered) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("id", id);
            body.put("action", entered ? "enter" : "exit");
        } catch (JSONException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, e);
        }
        post(context, "location/hit", body, null);
    }
}
