/*
 * Shows and hides the reality-check alert as a fragment under one fixed tag.
 * showRealityCheckDialog builds an alert with continue and stop buttons and hands it to showAlert.
 * showAlert picks the support or framework fragment manager by activity type. hideDialog finds the
 * fragment by the same tag, through the same choice of manager, and dismisses it.
 */
package com.bralevo.unified.dialogs.realitycheck;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.utils.Logger;

public class RealityCheckDialogsImpl implements RealityCheckDialogs {

	/**
	 * Shared by show and hide, so hideDialog finds the dialog only if it was shown under this tag.
	 */
	private static final String REALITY_CHECK_DIALOG_TAG = "realityCheckDialog";
	private static final String TAG = RealityCheckDialogsImpl.class.getSimpleName();

	@Override
	public void showRealityCheckDialog(Activity activity, String dialogId, String messageTemplate) {
		Bundle extras = new Bundle();
		extras.putString("dialogId", dialogId);
		String message = messageTemplate;
		Alert.Builder alertBuilder = Alert.builder().requestId(AlertDialogConstants.ALERT_ID_REALITY_CHECK)
				.message(message).listenUrlClicks(true).extras(extras)
				.positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID).positiveButton(I18N.get("LOBBY_REALITY_CHECK_BUTTON_CONTINUE"))
				.negativeButtonId(AlertDialogConstants.BUTTON_NEGATIVE_ID).negativeButton(I18N.get("LOBBY_REALITY_CHECK_BUTTON_STOP"));
		showAlert(activity, REALITY_CHECK_DIALOG_TAG, alertBuilder);
	}

	@Override
	public void hideDialog(Activity activity) {
		hideAlert(activity, REALITY_CHECK_DIALOG_TAG);
	}

    private void showAlert(@NonNull Activity activity, @Nullable String tag, @NonNull Alert.Builder alertBuilder) {
        // Showing is skipped and logged while the activity is finishing, so no fragment is added
        // to a manager that is going away.
        if (!activity.isFinishing()) {
            if (activity instanceof FragmentActivity) {
                FragmentActivity castActivity = (FragmentActivity) activity;
                alertBuilder.show(castActivity.getSupportFragmentManager(), tag);
            } else {
                alertBuilder.show(activity.getFragmentManager(), tag);
            }
        } else {
            Logger.e(TAG, "Can not show alert while activity is finishing");
        }
    }

    private void hideAlert(@NonNull Activity activity, @NonNull String tag) {
        // Uses the same activity-type test as showAlert, so the lookup searches the manager the
        // alert was added to; a missing fragment is ignored.
        if (activity instanceof FragmentActivity) {
            FragmentActivity castActivity = (FragmentActivity) activity;
            DialogFragment dialog = (DialogFragment) castActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (dialog != null) {
                // Dismissing with state loss lets hiding run even after the activity has saved its
                // state.
                dialog.dismissAllowingStateLoss();
            }
        } else {
            android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
