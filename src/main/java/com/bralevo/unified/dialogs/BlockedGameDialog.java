package com.bralevo.unified.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.app.DialogFragment;
import android.app.FragmentManager;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.localization.I18N;

/**
 * Tells the player that the game can't be played (blocked for the player's market or country),
 * with the text of the game UI config's blocked game dialog style. Shown once at a time.
 */
public class BlockedGameDialog extends DialogFragment {

    private static final String TAG = "BlockedGameDialog";
    private static final String ARG_MESSAGE = "message";

    /**
     * Does nothing while a fragment with this tag is attached, so repeated calls still show one
     * dialog.
     */
    public static void showDialog(@NonNull FragmentManager fragmentManager, @NonNull MiddleLayer middleLayer) {
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        Style style = middleLayer.getLobbyRepository().getGameUiConfig().getBlockedGameDialogStyle();
        Bundle args = new Bundle();
        // The text is resolved now and kept in the arguments, so a recreated dialog shows the same
        // message. With no style the message is null and the alert shows only its OK button.
        args.putString(ARG_MESSAGE, style != null ? I18N.get(style.getText()) : null);
        BlockedGameDialog dialog = new BlockedGameDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(I18N.get("LOBBY_POPUP_OK"), (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }
}
