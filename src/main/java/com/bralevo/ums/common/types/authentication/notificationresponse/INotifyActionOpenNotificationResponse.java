package com.bralevo.ums.common.types.authentication.notificationresponse;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Notify Action Open Notification Response" message, read by the gateway through this interface.
 */
public interface INotifyActionOpenNotificationResponse extends IGalaxyRequest {

	byte[] getReplyToAddress();

	void setReplyToAddress(byte[] address);

	/**
	 * Boxed Long, so the id can be null before it is set.
	 */
	Long getGalaxyMessageId();

	void setGalaxyMessageId(Long id);

}
