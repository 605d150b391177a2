package ie.nordavex.extremepush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import ie.nordavex.extremepush.api.model.ImpressionItem;
import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.api.model.TagItem;
import ie.nordavex.extremepush.google.GCMListenerService;
import ie.nordavex.extremepush.network.BundleMemory;
import ie.nordavex.extremepush.network.ConnectionManager;
import ie.nordavex.extremepush.network.StrategyDelegate;
import ie.nordavex.extremepush.util.ApplicationStateObserver;
import ie.nordavex.extremepush.util.BusProvider;
import ie.nordavex.extremepush.util.LogEventsUtils;
import ie.nordavex.extremepush.util.NotificationUtils;
import ie.nordavex.extremepush.util.PopupDialogStateManager;
import ie.nordavex.extremepush.util.SharedPrefUtils;
import ie.nordavex.extremepush.util.UrlUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The XtremePush SDK's entry point, made once by Builder.create. It registers the device, sends
 * tags, events and message impressions (tags and impressions are stored first and sent in batches),
 * follows the app's activities to show in-app messages, and acts on opened notifications.
 */
public class PushConnector implements Application.ActivityLifecycleCallbacks,
        ApplicationStateObserver.ApplicationStateListener {
    private static final String TAG = PushConnector.class.getSimpleName();
    private static final int STORE_CAPACITY = 100;

    /** The connector, or null before Builder.create (or restore) ran. */
    public static PushConnector mPushConnector;
    /**
     * Holds the application context weakly. Calls that need it return quietly when it is empty.
     */
    public static WeakReference<Context> appContextHolder = new WeakReference<>(null);
    /** The activity last resumed. */
    public static WeakReference<Activity> mActivityHolder = new WeakReference<>(null);
    public static boolean wasInMultiWindow;
    /**
     * Set only once a connector exists, so a create that failed for an empty app key can be called
     * again.
     */
    private static boolean sCreated;

    /** Simple names of the activities on which no in-app message is shown. */
    private static final Set<String> sExcludedActivities = new HashSet<>();

    private final PopupDialogStateManager mPopupManager = new PopupDialogStateManager();
    private final BundleMemory<TagItem> mTags;
    private final BundleMemory<ImpressionItem> mImpressions;

    /**
     * Tags and impressions are kept in separate files under the app's files directory.
     */
    private PushConnector(Context context) {
        mTags = new BundleMemory<>(new File(context.getFilesDir(), "tags_log.txt"), STORE_CAPACITY);
        mImpressions = new BundleMemory<>(new File(context.getFilesDir(), "imps_log.txt"), STORE_CAPACITY);
    }

    /**
     * Matched against getClass().getSimpleName(), so pass the simple class name, not the qualified
     * one.
     */
    public static void addToExclusionList(String activityName) {
        sExcludedActivities.add(activityName);
    }

    public void hitTag(String tag) {
        hitTag(tag, null);
    }

    public void hitTag(String tag, String value) {
        Context context = appContextHolder.get();
        if (context == null) {
            return;
        }
        // The item goes into the store first. The delegate is given the same store and sends to
        // tag/hit.
        mTags.saveItem(new TagItem(tag, value));
        mTags.addToTagQueue(new StrategyDelegate<>(context, "tag/hit", mTags, true));
    }

    public void hitEvent(String event) {
        sendEvent(event, null);
    }

    public void hitEvent(String event, String value) {
        // A single value is sent under the key "value".
        Map<String, String> values = new HashMap<>();
        values.put("value", value);
        sendEvent(event, values);
    }

    public void hitEvent(String event, HashMap<String, String> values) {
        sendEvent(event, values);
    }

    private void sendEvent(String event, Map<String, String> values) {
        Context context = appContextHolder.get();
        if (context != null) {
            ConnectionManager.getInstance().hitEvent(context, event, values);
        }
    }

    /**
     * The app's own id for the user; sent with the device's next update, which starts now.
     */
    public void setExternalId(String externalId) {
        Context context = appContextHolder.get();
        if (context != null) {
            // Saved before the device update so that update can carry it.
            SharedPrefUtils.setSharedExternalId(context, externalId);
            ConnectionManager.getInstance().updateDevice(context);
        }
    }

    public void checkInboxUpdate() {
        Context context = appContextHolder.get();
        if (context != null) {
            ConnectionManager.getInstance().checkInbox(context);
        }
    }

    /**
     * Reports what happened to a message: type is "push" or "inapp", action e.g. "present" or
     * "click", button the id of the pressed action or null.
     */
    public void pushOpened(String type, Message message, String action, String button) {
        Context context = appContextHolder.get();
        // A null message is dropped without a report.
        if (context == null || message == null) {
            return;
        }
        mImpressions.saveItem(new ImpressionItem(message.id, type, action, button));
        mImpressions.addToimpressionQueue(new StrategyDelegate<>(context, "message/action", mImpressions, false));
    }

    /**
     * Opens the link in this app when one of its activities takes it, else in any app.
     */
    public void handleDeeplink(String url) {
        Context context = appContextHolder.get();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // NEW_TASK is needed because the context is the application context, not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This app's activities are tried first. If none of them resolves the link, the package is
        // cleared so any app may take it.
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        // ActivityNotFoundException is a RuntimeException. It is caught and logged, so a link
        // nothing can open does not crash the caller.
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogEventsUtils.sendLogErrorMessage(TAG, "No activity for deeplink " + url);
        }
    }

    /**
     * Sends the push token (when one has been issued) and the other changed device fields.
     */
    private void register(Context context) {
        // getToken returns null until Firebase has issued a token. The device update still goes
        // out with the other fields.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null) {
            SharedPrefUtils.setRegistrationId(context, token);
        }
        ConnectionManager.getInstance().updateDevice(context);
    }

    /**
     * A notification tap opens the app with its message (see NotificationOnClickHandlerService):
     * its deeplink or url is followed, once.
     */
    private void handleNotificationOpen(Activity activity) {
        Intent intent = activity.getIntent();
        // Only the launch intent built by NotificationOnClickHandlerService carries this flag.
        if (intent == null || !intent.getBooleanExtra(GCMListenerService.EXTRAS_FROM_NOTIFICATION, false)) {
            return;
        }
        // The flag is removed first. A later resume with the same intent then does not follow the
        // link again.
        intent.removeExtra(GCMListenerService.EXTRAS_FROM_NOTIFICATION);
        Message message = (Message) intent.getSerializableExtra(GCMListenerService.EXTRAS_PUSH_MESSAGE);
        if (message == null) {
            return;
        }
        // The deeplink wins over the url. With neither set, nothing is opened.
        if (!TextUtils.isEmpty(message.deeplink)) {
            handleDeeplink(message.deeplink);
        } else if (!TextUtils.isEmpty(message.url)) {
            UrlUtils.openUrlInBrowser(activity, message.url);
        }
    }

    private static boolean isExcluded(Activity activity) {
        // Compares simple names only, so activities with the same simple name in different
        // packages are all excluded.
        return sExcludedActivities.contains(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ApplicationStateObserver.getInstance().onCreate(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ApplicationStateObserver.getInstance().onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on every resume, excluded activities included.
        mActivityHolder = new WeakReference<>(activity);
        SharedPrefUtils.setActivityVisible(activity, true);
        // An excluded activity never becomes the popup manager's current activity, so no in-app
        // message shows on it.
        if (!isExcluded(activity)) {
            mPopupManager.setCurrentActivity(activity);
        }
        // Runs on every resume; the removed flag keeps repeats from opening the link again.
        handleNotificationOpen(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SharedPrefUtils.setActivityVisible(activity, false);
        if (!isExcluded(activity)) {
            mPopupManager.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ApplicationStateObserver.getInstance().onStop(activity);
        if (!isExcluded(activity)) {
            mPopupManager.onStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ApplicationStateObserver.getInstance().onDestroy(activity);
    }

    @Override
    public void onApplicationStart(Activity activity) {
        Context context = activity.getApplicationContext();
        // Registration runs on each application start. A session is reported only when
        // setEnableStartSession(true) was saved.
        register(context);
        if (SharedPrefUtils.getStartSession(context)) {
            ConnectionManager.getInstance().startSession(context);
        }
    }

    @Override
    public void onApplicationForeground(Activity activity) {
    }

    @Override
    public void onApplicationBackground(Activity activity) {
    }

    @Override
    public void onApplicationStop(Activity activity) {
    }

    public static class Builder {
        private final String mAppKey;
        private final String mSenderId;
        private boolean mDebugLogs;
        private boolean mStartSession;

        public Builder(String appKey, String senderId) {
            mAppKey = appKey;
            mSenderId = senderId;
        }

        public Builder turnOnDebugLogs(boolean on) {
            mDebugLogs = on;
            return this;
        }

        /**
         * Whether a session is reported to the server each time the app starts.
         */
        public Builder setEnableStartSession(boolean enable) {
            mStartSession = enable;
            return this;
        }

        /**
         * Saves the settings and makes the connector; a second call does nothing, and so does an
         * empty app key.
         */
        public void create(Application application) {
            if (sCreated) {
                return;
            }
            // Settings are saved before restore, because restore makes the connector only when the
            // saved app key is not empty.
            SharedPrefUtils.setAppKey(application, mAppKey);
            SharedPrefUtils.setSenderId(application, mSenderId);
            SharedPrefUtils.setLogsEnabled(application, mDebugLogs);
            SharedPrefUtils.setStartSession(application, mStartSession);
            restore(application);
            if (mPushConnector == null) {
                LogEventsUtils.sendLogErrorMessage(TAG, "No app key: XtremePush not started");
                return;
            }
            sCreated = true;

            // These registrations run once, behind the sCreated check.
            application.registerActivityLifecycleCallbacks(mPushConnector);
            ApplicationStateObserver.getInstance().addListener(mPushConnector);
            BusProvider.getBus().register(mPushConnector.mPopupManager);
            // Notification channels exist only from API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationUtils.createNotificationChannel(application);
            }
        }

        /**
         * Brings the SDK up from the saved settings in a process where the app's start-up code may
         * not have run (e.g. a push woke a service): logs, the app context and, once an app key has
         * been saved, the connector.
         */
        public static void restore(Context context) {
            // Only the application context is kept, so no activity or service is held.
            Context app = context.getApplicationContext();
            appContextHolder = new WeakReference<>(app);
            LogEventsUtils.init(app);
            // An existing connector is never replaced, so repeated calls only refresh the context
            // and logs.
            if (mPushConnector == null && !TextUtils.isEmpty(SharedPrefUtils.getAppKey(app))) {
                mPushConnector = new PushConnector(app);
            }
        }
    }
}
