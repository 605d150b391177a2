package ie.nordavex.extremepush.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import ie.nordavex.extremepush.PushConnector;
import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.api.model.MessageAction;
import ie.nordavex.extremepush.api.model.events.CloseInAppEvent;
import ie.nordavex.extremepush.util.BusProvider;

import java.lang.ref.WeakReference;

/**
 * An in-app message shown as a dialog over an activity: its title, text, up to two action buttons
 * and a cancel button. Closing it by the user posts a CloseInAppEvent; a dismiss by the SDK
 * (activity paused or stopped) leaves it to be shown again.
 */
public class PopupDialog {

    /** The message of the dialog last shown and not closed by the user, or null. */
    public static Message pm;

    /**
     * Held weakly, so this reference never keeps a dialog or its activity alive.
     */
    private static WeakReference<PopupDialog> sCurrent = new WeakReference<>(null);

    private final WeakReference<Activity> mActivityHolder;
    private final Message mMessage;
    private AlertDialog mDialog;
    /**
     * Set only by close(); pause() reads it to decide whether to show the dialog again.
     */
    private boolean mClosedByUser;

    private PopupDialog(Activity activity, Message message) {
        mActivityHolder = new WeakReference<>(activity);
        mMessage = message;
    }

    /**
     * refreshing: the message was on screen before (e.g. before a pause), so its presentation is
     * not reported again. Returns null when the activity is gone.
     */
    public static PopupDialog showInApp(Activity activity, Message message, boolean refreshing) {
        // A finishing activity cannot host the dialog's window.
        if (activity == null || activity.isFinishing() || message == null) {
            return null;
        }
        PopupDialog dialog = new PopupDialog(activity, message);
        // pm is set before showing, so a pause that follows can bring the same message back.
        pm = message;
        // A dialog shown earlier is not dismissed here. Only the newest one can be reached through
        // dontShowInApp.
        sCurrent = new WeakReference<>(dialog);
        dialog.show();
        if (!refreshing) {
            report(message, "present", null);
        }
        return dialog;
    }

    /**
     * Forgets the last message so it is not shown again, and takes down its dialog if it is on
     * this activity.
     */
    public static void dontShowInApp(Activity activity) {
        pm = null;
        PopupDialog current = sCurrent.get();
        // The dialog is taken down only on its own activity. pm is cleared in every case.
        if (current != null && activity != null && activity == current.mActivityHolder.get()) {
            current.dismiss();
        }
    }

    /**
     * The activity was checked non-null in showInApp just before this call.
     */
    private void show() {
        Activity activity = mActivityHolder.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(mMessage.title)
                .setMessage(mMessage.text)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        close();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close();
                    }
                });
        // Only the first two actions get buttons: the first is positive, the second neutral. Any
        // further actions are not shown.
        if (mMessage.actions.size() > 0) {
            builder.setPositiveButton(mMessage.actions.get(0).title, actionListener(mMessage.actions.get(0)));
        }
        if (mMessage.actions.size() > 1) {
            builder.setNeutralButton(mMessage.actions.get(1).title, actionListener(mMessage.actions.get(1)));
        }
        mDialog = builder.show();
    }

    private DialogInterface.OnClickListener actionListener(final MessageAction action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click is reported before closing. The deeplink is handled after, with the
                // dialog already gone.
                report(mMessage, "click", action.id);
                close();
                if (PushConnector.mPushConnector != null && !TextUtils.isEmpty(mMessage.deeplink)) {
                    PushConnector.mPushConnector.handleDeeplink(mMessage.deeplink);
                }
            }
        };
    }

    private static void report(Message message, String action, String button) {
        if (PushConnector.mPushConnector != null) {
            PushConnector.mPushConnector.pushOpened("inapp", message, action, button);
        }
    }

    /**
     * Reached from back/outside cancel, the cancel button and action buttons, so every user close
     * clears pm and posts the event.
     */
    private void close() {
        mClosedByUser = true;
        pm = null;
        dismiss();
        BusProvider.getBus().post(new CloseInAppEvent());
    }

    /**
     * Leaves mClosedByUser and pm untouched, so an SDK dismissal keeps the message for showing
     * again.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window went with its activity
            }
        }
    }

    /**
     * Takes the dialog down for a pause; true when it was not closed by the user and so should be
     * shown again when the activity comes back.
     */
    public boolean pause() {
        // For example, a dialog the user never touched returns true here.
        dismiss();
        return !mClosedByUser;
    }
}
