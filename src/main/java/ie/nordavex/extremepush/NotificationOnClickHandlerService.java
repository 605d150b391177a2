package ie.nordavex.extremepush;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.google.GCMListenerService;
import ie.nordavex.extremepush.util.UrlUtils;

/**
 * Handles taps on XtremePush notifications. A carousel arrow moves the carousel one image and
 * posts the notification again. A tap on the notification or one of its buttons reports the click,
 * clears the notification and opens the app with the message, which PushConnector then acts on.
 */
public class NotificationOnClickHandlerService extends IntentService {

    public NotificationOnClickHandlerService() {
        super("NotificationOnClickHandlerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Message message = (Message) intent.getSerializableExtra(GCMListenerService.EXTRAS_PUSH_MESSAGE);
        if (message == null) {
            return;
        }
        String carouselButton = intent.getStringExtra("carouselButton");
        if (carouselButton != null) {
            Integer index = UrlUtils.currentIndexes.get(message.id);
            int step = "leftButton".equals(carouselButton) ? -1 : 1;
            UrlUtils.currentIndexes.put(message.id, (index == null ? 0 : index) + step);
            UrlUtils.generateNotification(this, UrlUtils.setCarouselDeeplink(message), null, true);
            return;
        }

        String button = intent.getStringExtra(GCMListenerService.EXTRAS_PUSH_CLICKED);
        PushConnector.Builder.restore(this);
        if (PushConnector.mPushConnector != null) {
            PushConnector.mPushConnector.pushOpened("push", message, "click", button);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(Integer.parseInt(message.id));
        UrlUtils.removeImagesFromFile(this, message);
        UrlUtils.currentIndexes.remove(message.id);

        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launch.putExtra(GCMListenerService.EXTRAS_PUSH_MESSAGE, message);
            launch.putExtra(GCMListenerService.EXTRAS_FROM_NOTIFICATION, true);
            startActivity(launch);
        }
    }
}
