package ie.nordavex.extremepush.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.google.GCMListenerService;
import ie.nordavex.extremepush.util.UrlUtils;

/**
 * Told when the user clears a notification: drops that message's carousel images and position.
 */
public class CoreBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the delete action is handled; any other intent is ignored.
        if (!UrlUtils.deleteIntentAction.equals(intent.getAction())) {
            return;
        }
        // Without a message in the extras, cached images and positions stay as they are.
        Message message = (Message) intent.getSerializableExtra(GCMListenerService.EXTRAS_PUSH_MESSAGE);
        if (message != null) {
            UrlUtils.removeImagesFromFile(context, message);
            // Carousel positions are keyed by message id.
            UrlUtils.currentIndexes.remove(message.id);
        }
    }
}
