/*
 * Shows a non-cancelable dialog asking the user to confirm leaving the game for the lobby. Each
 * call to show builds a new dialog and stores the given runnable. The positive button runs the
 * runnable and then hides the dialog; the negative button only hides it. Every dismissal saves the
 * "don't show again" checkbox state to the game preferences.
 */
package com.bralevo.gameplatform.controllers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;

public class FromGameToLobbyController {
	private final Context context;
	private Dialog goToLobby;
	private Runnable closeRunnable;

	public FromGameToLobbyController(Context context) {
		this.context = context;
	}

	@SuppressLint("NewApi")
	private void init() {
		goToLobby = new Dialog(context, R.style.CustomDialog);
		goToLobby.requestWindowFeature(Window.FEATURE_NO_TITLE);
		goToLobby.setCancelable(false);
		goToLobby.setContentView(R.layout.go_to_lobby_alert_builder);
		goToLobby.setTitle(null);

		final CheckBox showAgain = (CheckBox) goToLobby.findViewById(R.id.show_again_check_box);
		Button positiveButton = (Button) goToLobby.findViewById(R.id.positive_btn);
		Button negativeButton = (Button) goToLobby.findViewById(R.id.negative_btn);

		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The runnable runs before the dismiss, so the checkbox value is saved by the
				// dismiss listener after it.
				closeRunnable.run();
				hide();
			}
		});

		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});

		goToLobby.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				NCGamePlatform.get().getGamePreferences().setDoNotShowAgainExitDialog(showAgain.isChecked());
			}
		});
	}

	public void show(Runnable closeRunnable) {
		init();
		// Stored before the dialog is shown, so it is set before any button can be clicked.
		this.closeRunnable = closeRunnable;
		goToLobby.show();
	}

	public void hide() {
		if (goToLobby != null) {
			goToLobby.dismiss();
		}
		// Cleared so the next show builds a new dialog and extra hide calls do nothing.
		goToLobby = null;
	}
}
