/*
 * Declares a timeout request exposing Long period and id, a start-time string and notification
 * types.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface ISetPlayerTimeoutRequest extends IGalaxyRequest {
	Long getPeriod();

	Long getTimeoutId();

	String getStartTime();
	
	List<String> getEmailNotificationType();
}
