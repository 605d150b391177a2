package com.bralevo.unified.commons.dialogs;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener;
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog ids passed to these methods come from AlertDialogConstants; button clicks are reported
 * through AlertButtonListener.
 */
public interface CommonDialogs {
    /**
     * Connection lost dialog
     *
     * @param activity      activity through which call occurs
     */
    void showConnectionLostDialog(@NonNull Activity activity, @Nullable String message);

    /**
     * Logout dialog
     *
     * @param activity      activity through which call occurs
     */
    void showLogoutDialog(@NonNull Activity activity, @Nullable String message);

    /**
     * Game exit dialog
     *
     * @param activity      activity through which call occurs
     */
    void showGameExitDialog(@NonNull Activity activity, @Nullable String message);

    /**
     * message popup
     *
     * @param activity      activity through which call occurs
     */
    void showPopupMessage(Activity activity, String title, String message);

    /**
     * Close popup
     *
     * @param activity      activity through which call occurs
     */
    void closePopupMessage(Activity activity, String id);

    /**
     * Message dialog
     *
     * @param activity      activity through which call occurs
     * @param title         dialog title
     * @param dialogId      dialog ID
     * @param message       dialog message
     */
    void showMessageDialog(@NonNull Activity activity, @Nullable String title, int dialogId, @Nullable String message, @Nullable Bundle extras, boolean isRetry);

    /**
     * Message dialog
     *
     * @param activity      activity through which call occurs
     * @param title         dialog title
     * @param dialogId      dialog ID
     * @param message       dialog message
     */
    void showMessageDialog(@NonNull Activity activity, @Nullable String title, int dialogId, @Nullable String message, @Nullable Bundle extras);

    /**
     * Acceptable bonus message dialog
     *
     * @param activity      activity through which call occurs
     * @param message       dialog message
     */
    void showBonusMessageAcceptableDialog(@NonNull Activity activity, @Nullable String title, @Nullable String message, @Nullable Bundle extras);

    /**
     * Insufficient balance dialog
     *
     * @param activity      activity through which call occurs
     * @param message       dialog message
     */
    void showInsufficientBalanceDialog(@NonNull Activity activity, @Nullable String message, boolean isBonusActive);

    /**
     * Launch game confirmation dialog
     *
     * @param activity      activity through which call occurs
     */
    void showLaunchGameConfirmationMessage(@NonNull Activity activity, @Nullable Bundle args);

    /**
     * fragment dialog for autoplay functionality
     *
     * @param activity      activity through which call occurs
     */
    void showAutoPlayDialog(@NonNull Activity activity, @NonNull AutoPlayDialogListener listener, @NonNull AutoPlayDialogParams params);

    /**
     * Paired with AGE_VERIFICATION_DIALOG_TAG, which hideDialog and isDialogShown can use.
     */
    void showAgeVerificationDialog(@NonNull Activity activity);

    void showBrokenGameDialog(Activity activity, List<String> message, boolean isRetry);

    /**
     * Unlike the other methods this takes a FragmentManager, so it can be called without an
     * Activity.
     */
    void showTimeLimitDialog(FragmentManager supportFragmentManager, String limitDue, List<String> reasons, DialogType type, boolean hideBtns, TimeLimitDialogListener listener);

    void showGamesNotAvailableMessage(Activity activity, List<String> games);

    void showShareDialog(Activity activity, String message);

    void showGDPR (Activity activity);

    void showLastLoginDialog(@NonNull Activity activity, String lastLogin, String limitDue);

    void showNickNameMessage(Activity activity, boolean have);

    void showToasterMessageDialog(Activity activity, ArrayList<String> message);

    /**
     * Returns a fresh Builder; each setter returns the builder for chaining, and show() displays
     * the result.
     */
    Builder builder();

    interface TimeLimitDialogListener{
        /**
         * The value is handed to the listener unchanged; its unit is decided by the caller.
         */
        void extend(int value);
        void goToLobby();
    }

    interface Builder {

        Builder message(@Nullable String message);

        Builder extras(Bundle extras);

        Builder tag(@Nullable String tag);

        /**
         * The id set here is the one reported back to alert listeners.
         */
        Builder requestId(int messageID);

        Builder html(boolean isHtml);

        Builder positiveButton(@Nullable String positiveButton);

        Builder negativeButton(@Nullable String negativeButton);

        void show(@NonNull Activity activity);
    }

    /**
     * hides the dialog with the given tag
     */
    void hideDialog(@NonNull Activity activity, @Nullable String tag);

    /**
     * A tag of null is allowed here, as in hideDialog.
     */
    boolean isDialogShown(@NonNull Activity activity, @Nullable String tag);
}
