/*
 * Builds and shows Alert dialogs for bonus notifications, with each public method offered in a
 * version for the platform fragment manager and one for the support fragment manager. Each pair
 * differs only in the manager type and shares one private builder method, so the dialog content is
 * defined in one place. The plain bonus dialog carries the notification as a parcelable extra and
 * gets accept and decline buttons only when the notification asks for confirmation. The games
 * variant lists game codes under a fixed request id, with a single close button.
 */
package com.bralevo.unified.dialogs;

import android.app.FragmentManager;
import android.os.Bundle;

import com.bralevo.middle.windowsession.BonusNotification;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.dialogs.alert.list.OnItemClickListener;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class WindowSessionDialogs {

    public void showBonusDialog(FragmentManager manager,
                                BonusNotification notification,
                                String tag) {
        createBuilder(notification).show(manager, tag);
    }

    public void showBonusDialog(android.support.v4.app.FragmentManager manager,
                                BonusNotification notification,
                                String tag) {
        createBuilder(notification).show(manager, tag);
    }

    private Alert.Builder createBuilder(BonusNotification notification) {
        Alert.Builder builder = Alert.builder();
        Bundle extras = new Bundle();
        // The notification travels with the dialog in its extras, under the key that
        // BonusNotification defines.
        extras.putParcelable(BonusNotification.BUNDLE_KEY, notification);

        // Without confirmation no buttons are configured here, so the dialog carries only the
        // message, request id and extras set below.
        if (notification.isNeedConfirmation()) {
            builder.positiveButton(notification.getPositiveButtonTitle())
                    .negativeButton(notification.getNegativeButtonTitle())
                    .positiveButtonId(AlertDialogConstants.BUTTON_ACCEPT_ID)
                    .negativeButtonId(AlertDialogConstants.BUTTON_DECLINE_ID);
        }

        // The request id comes from the notification, so each bonus dialog keeps its own id,
        // unlike the games dialog, which always uses the same constant.
        return builder.requestId(notification.getBonusRequestId())
                .message(notification.getMessage())
                .extras(extras);
    }

    public void showBonusWithGamesDialog(FragmentManager manager,
                                         ArrayList<String> gamesCode,
                                         OnItemClickListener onItemClickListener,
                                         String tag) {
        createBonusWithGamesBuilder(gamesCode, onItemClickListener).show(manager, tag);
    }

    public void showBonusWithGamesDialog(android.support.v4.app.FragmentManager manager,
                                         ArrayList<String> gamesCode,
                                         OnItemClickListener onItemClickListener,
                                         String tag) {
        createBonusWithGamesBuilder(gamesCode, onItemClickListener).show(manager, tag);
    }

    private Alert.Builder createBonusWithGamesBuilder(ArrayList<String> gamesCode,
                                                      OnItemClickListener onItemClickListener) {

        // Item clicks go straight to the caller's listener, and the close button is the only
        // button configured.
        return Alert.builder().setItemsList(gamesCode)
                .requestId(AlertDialogConstants.ALERT_ID_BONUS_MESSAGE_WITH_GAMES)
                .setOnItemListClickListener(onItemClickListener)
                .positiveButton(I18N.get("LOBBY_POPUP_CLOSE"))
                .positiveButtonId(AlertDialogConstants.BUTTON_CLOSE_ID)
                .title(I18N.get("LOBBY_BONUS_WITH_GAMES_TITLE"));

    }
}
