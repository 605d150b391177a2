/*
 * Shows, hides and checks two reconnection alerts, "no connection" and "cannot connect", each
 * under a fixed tag. Every method has one overload for the support fragment manager and one for
 * the platform manager. The buttons come from DialogAction values: buildActions places them,
 * mapping each to an I18N title and an AlertDialogConstants id. Both alerts are built with
 * dismissOnButtonClick(false), and the hide methods close them by looking up the same tag.
 */
package com.bralevo.unified.dialogs;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.bralevo.unified.commons.ReconnectionManager.DialogAction;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.alert.Alert;

public class ReconnectionDialogs {

    /**
     * These tags are shared by the show, hide and visibility methods, so all three must use the
     * same constant.
     */
    public static final String CANNOT_CONNECT_DIALOG = "CannotConnectDialog";
    public static final String NO_CONNECTION_DIALOG = "NoConnectionDialog";

    public void showNoConnectionDialog(FragmentManager fm, DialogAction... actions) {
        Alert.Builder builder = Alert.builder();
        buildActions(builder, actions);
        builder.requestId(AlertDialogConstants.ALERT_ID_NO_INET)
                .message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                .dismissOnButtonClick(false)
                .show(fm, NO_CONNECTION_DIALOG);
        // show adds the dialog later; added now, the visibility check by tag sees it at once
        fm.executePendingTransactions();
    }

    /**
     * Unlike showNoConnectionDialog, this does not execute pending transactions. A tag lookup
     * right after the call may therefore not find the dialog yet.
     */
    public void showCannotConnectDialog(FragmentManager fm, DialogAction... actions) {
        Alert.Builder builder = Alert.builder();
        buildActions(builder, actions);
        builder.requestId(AlertDialogConstants.ALERT_ID_CANNOT_CONNECT)
                .message(I18N.get("LOBBY_RECONNECTION_CANNOT_CONNECT"))
                .dismissOnButtonClick(false)
                .show(fm, CANNOT_CONNECT_DIALOG);
    }

    /**
     * The cast requires the fragment under the tag to be a support DialogFragment. When the tag is
     * absent, nothing happens. Dismissal allows state loss, so it also works after the activity
     * has saved its state.
     */
    public void hideNoConnectionDialog(FragmentManager fm) {
        DialogFragment f = (DialogFragment) fm.findFragmentByTag(NO_CONNECTION_DIALOG);
        if (f != null) {
            f.dismissAllowingStateLoss();
        }
    }

    public void hideCannotConnectDialog(FragmentManager fm) {
        DialogFragment f = (DialogFragment) fm.findFragmentByTag(CANNOT_CONNECT_DIALOG);
        if (f != null) {
            f.dismissAllowingStateLoss();
        }
    }

    /**
     * Reports true whenever a fragment is registered under the tag, whether or not its window is
     * currently on screen.
     */
    public boolean isNoConnectionDialogVisible(FragmentManager fm) {
        DialogFragment f = (DialogFragment) fm.findFragmentByTag(NO_CONNECTION_DIALOG);
        return f != null;
    }

    public void showNoConnectionDialog(android.app.FragmentManager fm, DialogAction... actions) {
        Alert.Builder builder = Alert.builder();
        buildActions(builder, actions);
        builder.requestId(AlertDialogConstants.ALERT_ID_NO_INET)
                .message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                .dismissOnButtonClick(false)
                .show(fm, NO_CONNECTION_DIALOG);
        // show adds the dialog later; added now, the visibility check by tag sees it at once
        fm.executePendingTransactions();
    }

    public void showCannotConnectDialog(android.app.FragmentManager fm, DialogAction... actions) {
        Alert.Builder builder = Alert.builder();
        buildActions(builder, actions);
        builder.requestId(AlertDialogConstants.ALERT_ID_CANNOT_CONNECT)
                .message(I18N.get("LOBBY_RECONNECTION_CANNOT_CONNECT"))
                .dismissOnButtonClick(false)
                .show(fm, CANNOT_CONNECT_DIALOG);
    }

    /**
     * The platform overloads of the hide methods accept a null manager and then do nothing; the
     * support overloads do not check for null.
     */
    public void hideNoConnectionDialog(android.app.FragmentManager fm) {
        if (fm != null) {
            android.app.DialogFragment f = (android.app.DialogFragment) fm.findFragmentByTag(NO_CONNECTION_DIALOG);
            if (f != null) {
                f.dismissAllowingStateLoss();
            }
        }
    }

    public void hideCannotConnectDialog(android.app.FragmentManager fm) {
        if (fm != null) {
            android.app.DialogFragment f = (android.app.DialogFragment) fm.findFragmentByTag(CANNOT_CONNECT_DIALOG);
            if (f != null) {
                f.dismissAllowingStateLoss();
            }
        }
    }

    public boolean isNoConnectionDialogVisible(android.app.FragmentManager fm) {
        android.app.DialogFragment f = (android.app.DialogFragment) fm.findFragmentByTag(NO_CONNECTION_DIALOG);
        return f != null;
    }

    // A single action becomes the positive button; with two or more, the first is negative,
    // the second positive and the third neutral.
    private void buildActions(Alert.Builder builder, DialogAction... actions) {

        // With zero actions no button is set. Actions after the third are ignored.
        if (actions.length == 1) {
            builder.positiveButton(buttonTitleForAction(actions[0]));
            builder.positiveButtonId(buttonIdForAction(actions[0]));
        }

        if (actions.length >= 2) {
            builder.negativeButton(buttonTitleForAction(actions[0]));
            builder.negativeButtonId(buttonIdForAction(actions[0]));

            builder.positiveButton(buttonTitleForAction(actions[1]));
            builder.positiveButtonId(buttonIdForAction(actions[1]));
        }

        if (actions.length >= 3) {
            builder.neutralButton(buttonTitleForAction(actions[2]));
            builder.neutralButtonId(buttonIdForAction(actions[2]));
        }
    }

    /**
     * Any DialogAction not listed here keeps the empty title.
     */
    private String buttonTitleForAction(DialogAction action) {
        String title = "";
        switch (action) {
            case Retrying:
                title = I18N.get("LOBBY_RECONNECTION_RECONNECTING");
                break;
            case Retry:
                title = I18N.get("LOBBY_POPUP_RETRY");
                break;
            case Close:
                title = I18N.get("LOBBY_POPUP_CLOSE");
                break;
            case Ok:
                title = I18N.get("LOBBY_BUTTON_OK");
                break;

        }
        return title;
    }

    /**
     * Any DialogAction not listed here returns -1 as its button id.
     */
    private int buttonIdForAction(DialogAction action) {
        int buttonId = -1;
        switch (action) {
            case Retrying:
                buttonId = AlertDialogConstants.BUTTON_RETRYING_ID;
                break;
            case Retry:
                buttonId = AlertDialogConstants.BUTTON_RETRY_ID;
                break;
            case Close:
                buttonId = AlertDialogConstants.BUTTON_CLOSE_ID;
                break;
            case Ok:
                buttonId = AlertDialogConstants.BUTTON_OK_ID;
                break;
        }
        return buttonId;
    }
}
