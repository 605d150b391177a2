package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * A bonus message for the player, shown in the dialog of the given id.
 */
public class BonusNotificationInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Both fields stay null until their setters are called.
	 */
	private String dialogId;
	private String message;

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// Example: dialog "d1" and message "hi" give BonusNotificationInfo [dialogId=d1,
		// message=hi]; the correlation id is left out.
		return "BonusNotificationInfo [dialogId=" + dialogId + ", message=" + message + "]";
	}
}
