package com.bralevo.unified.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.commons.localization.I18N;

import static com.bralevo.unified.commons.analytics.Events.just;

/**
 * Tells the player that the game can't be played (blocked for the player's market or country).
 * Shown once at a time.
 */
public class BlockedGameDialog extends DialogFragment {

    private static final String TAG = "BlockedGameDialog";

    public static void showDialog(@NonNull FragmentManager fragmentManager, @NonNull MiddleLayer middleLayer) {
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        middleLayer.getAnalytics().sendEvent(just("blocked_game_dialog"));
        new BlockedGameDialog().show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(I18N.get("LOBBY_GAME_BLOCKED_MESSAGE"))
                .setPositiveButton(I18N.get("OK"), (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }
}
