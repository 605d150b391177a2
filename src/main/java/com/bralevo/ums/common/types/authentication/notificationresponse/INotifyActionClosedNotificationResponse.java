package com.bralevo.ums.common.types.authentication.notificationresponse;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Notify Action Closed Notification Response" message, read by the gateway through this interface.
 */
public interface INotifyActionClosedNotificationResponse extends IGalaxyRequest {

	byte[] getReplyToAddress();

	/**
	 * Both fields can be written through this interface, unlike the logout notification response.
	 */
	void setReplyToAddress(byte[] address);

	Long getGalaxyMessageId();

	void setGalaxyMessageId(Long id);

}
