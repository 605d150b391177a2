/*
 * A parcelable bonus notification for a window session, holding message text, confirmation and
 * games flags, and a flat list of string params. Both constructors finish with checkParams. If
 * params hold a message-id or custom-dialog-id key followed by the gambling-session-ended value,
 * checkParams forces confirmation, turns off manual close, swaps the button label keys and changes
 * the request id. Button titles are resolved through I18N each time they are asked for.
 */
package com.bralevo.middle.windowsession;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification;

import java.util.ArrayList;
import java.util.List;

public class BonusNotification extends WindowSessionNotification   {

	/**
	 * For both keys, the value is the params element that directly follows the key.
	 */
	public static final String CUSTOM_DIALOG_ID_KEY = "customDialogID";
	public static final String MESSAGE_ID_KEY = "messageId";

	private boolean needConfirmation;
	private boolean hasGames;
	private String message;
	private List<String> params;
	private boolean manualClose;
	private String positiveButtonTitleKey = "LOBBY_POPUP_ACCEPT";
	private String negativeButtonTitleKey = "LOBBY_POPUP_DECLINE";
	/**
	 * Returned by getBonusRequestId; stays 3 unless checkParams sets 46.
	 */
	private int bonusRequestId = 3;
	public static final String GAMBLING_SESSION_RECENTLY_ENDED = "gambling_session_recently_ended";

	/**
	 * Field order must match writeToParcel exactly. manualClose and the button keys and request id
	 * are not parcelled; they return to their defaults, and checkParams then applies the params
	 * override again.
	 */
	private BonusNotification(final Parcel input) {
		super(input);
		this.needConfirmation = input.readInt() == 1;
		this.message = input.readString();
		this.hasGames = input.readInt() == 1;
		// writeToParcel writes 0 here for a null or empty list, so a parcelled null comes back as
		// an empty list.
		final int itemCount = input.readInt();
		params = new ArrayList<>();
		for (int i = 0; i < itemCount; i++) {
			params.add(input.readString()) ;
		}
		checkParams();
	}

	BonusNotification(@NonNull String dialogId, boolean needConfirmation, String message,
	                  boolean manualClose, List<String> params) {
		// The superclass receives the caller's manualClose even when checkParams later clears the
		// local field; isManualClose returns the local field.
		super(dialogId, manualClose);
		this.message = message;
		this.needConfirmation = needConfirmation;
		this.manualClose = manualClose;
		this.params = params;
		checkParams();
	}

	BonusNotification(@NonNull String dialogId, boolean needConfirmation, String message, List<String> params) {
		// manualClose defaults to false.
		this(dialogId, needConfirmation, message, false, params);
	}

	public boolean hasGames() {
		return hasGames;
	}

	public void setHasGames(boolean hasGames) {
		this.hasGames = hasGames;
	}

	public List<String> getParams() {
		return params;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isNeedConfirmation() {
		return needConfirmation;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(needConfirmation ? 1 : 0);
		dest.writeString(message);
		dest.writeInt(hasGames ? 1 : 0);
		// A null list and an empty list both write a count of 0 with no elements after it.
		if (params!= null && !params.isEmpty()) {
			dest.writeInt(params.size());
			for (int i = 0; i <params.size(); i++) {
				dest.writeString(params.get(i));
			}
		} else {
			dest.writeInt(0);
		}
	}

	@Override
	public boolean isManualClose() {
		return manualClose;
	}

	public static final Parcelable.Creator<BonusNotification> CREATOR = new Parcelable.Creator<BonusNotification>() {
		@Override
		public BonusNotification createFromParcel(Parcel in) {
			return new BonusNotification(in);
		}

		@Override
		public BonusNotification[] newArray(int size) {
			return new BonusNotification[size];
		}
	};

	private void checkParams() {
		if (isDialogGamblingSessionRecentlyEnded(params)) {
			needConfirmation = true;
			// Manual close is turned off even when the caller asked for it.
			manualClose = false;
			positiveButtonTitleKey = "LOBBY_RESPONSIBLE_GAMBLING_BUTTON_CONTINUE";
			negativeButtonTitleKey = "LOBBY_RESPONSIBLE_GAMBLING_BUTTON_LEAVE";
			bonusRequestId = 46;
		}
	}

	private boolean isDialogGamblingSessionRecentlyEnded(List<String> params) {
		// indexOf finds the first occurrence of each key, and a match needs a following element
		// equal to the constant. Example: ["messageId","gambling_session_recently_ended"] gives
		// index 0, size 2 > 1, get(1) equals, so true. ["x","messageId"] gives index 1, size 2 is
		// not > 2, so false.
		return params != null
				&& ((params.indexOf(MESSAGE_ID_KEY) >= 0 && params.size() > params.indexOf(MESSAGE_ID_KEY) + 1
				&& GAMBLING_SESSION_RECENTLY_ENDED.equals(params.get(params.indexOf(MESSAGE_ID_KEY) + 1)))
				|| (params.indexOf(CUSTOM_DIALOG_ID_KEY) >= 0 && params.size() > params.indexOf(CUSTOM_DIALOG_ID_KEY) + 1
				&& GAMBLING_SESSION_RECENTLY_ENDED.equals(params.get(params.indexOf(CUSTOM_DIALOG_ID_KEY) + 1))));
	}

	public String getPositiveButtonTitle() {
		// Looks up the current key, which checkParams may have replaced, in I18N.
		return I18N.get(positiveButtonTitleKey);
	}

	public String getNegativeButtonTitle() {
		return I18N.get(negativeButtonTitleKey);
	}

	public int getBonusRequestId() {
		return bonusRequestId;
	}
}
