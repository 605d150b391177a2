package com.bralevo.ums.common.types.authentication.response;

/**
 * notification for bonus which doesn't require confirmation
 */
public class BonusNoConfirmationNotificationInfo extends BonusNotificationInfo {

	/**
	 * Wraps the parent output so logs show this subclass name.
	 */
	@Override
	public String toString() {
		return "BonusNoConfirmationNotificationInfo [" + super.toString() + "]";
	}

}
