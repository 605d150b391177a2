/*
 * Builds and shows the Spanish regulation alerts and opens the game-limits dialog. Each alert
 * method takes a localized message, fills its placeholders where it has any, and starts from
 * builder, which sets the request id, the message and an OK button. Most alerts add an info icon,
 * and each is passed to showAlert, which picks the support or framework fragment manager by
 * activity type. showLimitsDialog instead returns the event stream of GameLimitDialog.
 */
package com.bralevo.unified.dialogs.spain;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bralevo.unified.R;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogs;
import com.bralevo.unified.commons.dialogs.spain.SpainDialogsEvent;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.alert.Alert;

import rx.Observable;

public class SpainDialogsImpl implements SpainDialogs {

	@Override
	public void showTimeLimitProximityDialog(Activity activity) {
		String message = 
		I18N.get("GAMEUI_SPAIN_REGULATION_TIME_LIMIT_APPROACH");
		Alert.Builder alertBuilder = builder(AlertDialogConstants.ALERT_ID_SPAIN_TIME_LIMIT_PROXIMITY, message);
		alertBuilder.alertIcon(R.drawable.info);
		showAlert(activity, "timeLimitProximity", alertBuilder);
	}

	@Override
	public void showLossLimitProximityDialog(Activity activity) {
		String message =
		I18N.get("GAMEUI_SPAIN_REGULATION_LOSS_PROXIMITY");
		Alert.Builder alertBuilder = builder(AlertDialogConstants.ALERT_ID_SPAIN_LOSS_LIMIT_PROXIMITY, message);
		alertBuilder.alertIcon(R.drawable.info);
		showAlert(activity, "lossLimitProximity", alertBuilder);
	}

	@Override
	public void showTimeoutDialog(Activity activity, String[] summaryData) {
		String message =
		I18N.get("GAMEUI_SPAIN_REGULATION_TIME_LIMIT_REACHED");
		// Needs at least two summary entries, with index 0 replacing [bets] and index 1 replacing
		// [wins]; a shorter array throws ArrayIndexOutOfBoundsException.
		message = message.replace("[bets]", summaryData[0]).replace("[wins]", summaryData[1]);
		Alert.Builder alertBuilder = builder(AlertDialogConstants.ALERT_ID_SPAIN_TIMEOUT_DIALOG, message);
		alertBuilder.alertIcon(R.drawable.info);
		showAlert(activity, "spainTimeoutDialog", alertBuilder);
	}

	@Override
	public void showLossDialog(Activity activity, String[] summaryData) {
		String message =
		I18N.get("GAMEUI_SPAIN_REGULATION_LOSS_LIMIT_REACHED");
                // Same two-entry rule for summaryData as the timeout dialog.
                message = message.replace("[bets]", summaryData[0]).replace("[wins]", summaryData[1]);
		Alert.Builder alertBuilder = builder(AlertDialogConstants.ALERT_ID_SPAIN_LOSS_DIALOG, message);
		alertBuilder.alertIcon(R.drawable.info);
		showAlert(activity, "spainLossDialog", alertBuilder);
	}

	@Override
	public void showGameIntervalDialog(Activity activity, int time, String summary) {
		// Integer division gives whole minutes, so 125 gives 2 and 59 gives 0.
		int spentTimeMin = time / 60;
		String elapsedTime = String.valueOf(spentTimeMin);
		String message =
		I18N.get("GAMEUI_SPAIN_REGULATION_TIME_REMINDER");
		// [elapsed time] gets the minute count and [bets] gets the summary text.
		message = message.replace("[elapsed time]", elapsedTime).replace("[bets]", summary);
		Alert.Builder alertBuilder = builder(AlertDialogConstants.ALERT_ID_SPAIN_GAME_INTERVAL_DIALOG, message);
		alertBuilder.alertIcon(R.drawable.info);
		showAlert(activity, "spainGameInterval", alertBuilder);
	}

	@Override
	public Observable<SpainDialogsEvent> showLimitsDialog(Activity activity) {
		// Uses the framework fragment manager, which GameLimitDialog.show requires; the caller
		// receives the limits or the exit-to-lobby choice through the returned stream.
		return GameLimitDialog.show(activity.getFragmentManager());
	}

	@Override
	public void showInfoMessageDialog(Activity activity, String message) {
		// Plain message with only the OK button and no icon.
		Alert.Builder alertBuilder = builder(AlertDialogConstants.ALERT_ID_SPAIN_INFO_MESSAGE_DIALOG, message);
		showAlert(activity, "spainInfoMessageDialog", alertBuilder);
	}

	@Override
	public void showResponsibleGamingWarning(Activity activity, String warningMessage) {
		// Replaces the default OK label with Continue, and adds a leave button with its own
		// negative id next to the positive id set in builder.
		Alert.Builder alertBuilder = builder(AlertDialogConstants.ALERT_ID_SPAIN_RESP_GAMING_WARNING, warningMessage)
				.positiveButton(I18N.get("LOBBY_POPUP_CONTINUE"))
				.negativeButton(I18N.get("LOBBY_SPAIN_RESP_GAMING_LEAVE"))
				.negativeButtonId(AlertDialogConstants.BUTTON_NEGATIVE_ID);
		showAlert(activity, "spainRespGamingWarning", alertBuilder);
	}

	@Override
	public void showBetIsTooHighDialog(Activity activity) {
		String message = I18N.get("GAMEUI_SPAIN_REGULATION_BET_IS_TOO_HIGH");
		Alert.Builder alertBuilder = builder(AlertDialogConstants.ALERT_ID_SPAIN_BET_IS_TO_HIGH, message);
		alertBuilder.alertIcon(R.drawable.info);
		showAlert(activity, "spainBetIsToHighDialog", alertBuilder);
	}

	/**
	 * Base for every alert here: the positive button id and OK text, which callers may override.
	 */
	private Alert.Builder builder(int requestId, String message) {
		return Alert.builder().requestId(requestId).message(message)
				.positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID).positiveButton(I18N.get("LOBBY_POPUP_OK"));
	}

	/**
	 * Activities with support fragments use the support manager and others use the framework
	 * manager; each dialog passes its own tag.
	 */
	private void showAlert(@NonNull Activity activity, @Nullable String tag, @NonNull Alert.Builder alertBuilder) {
		if (activity instanceof FragmentActivity) {
			FragmentActivity castActivity = (FragmentActivity) activity;
			alertBuilder.show(castActivity.getSupportFragmentManager(), tag);
		} else {
			alertBuilder.show(activity.getFragmentManager(), tag);
		}
	}
}
