package com.bralevo.ums.common.types.authentication.notificationresponse;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Logout Notification Response" message, read by the gateway through this interface.
 */
public interface ILogoutNotificationResponse extends IGalaxyRequest {

	/**
	 * Read-only here; the action notification responses also declare setters for both fields.
	 */
	byte[] getReplyToAddress();

	Long getGalaxyMessageId();

}
