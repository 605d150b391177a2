package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Notify Player Timeout Response" message, read by the gateway through this interface.
 */
public interface INotifyPlayerTimeoutResponse extends IGalaxyRequest {

	/**
	 * Same settable reply address and message id pair as the self exclusion response.
	 */
	byte[] getReplyToAddress();

	void setReplyToAddress(byte[] replyToAddress);

	Long getGalaxyMessageId();

	void setGalaxyMessageId(Long galaxyMessageId);

}
