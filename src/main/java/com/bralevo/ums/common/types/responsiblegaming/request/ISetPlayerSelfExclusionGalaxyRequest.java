/*
 * Declares a self-exclusion request read through string getters plus an Integer email-notification
 * value.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface ISetPlayerSelfExclusionGalaxyRequest extends IGalaxyRequest {
	String getEndType();

	String getPeriod();

	String getStartDate();

	String getEndDate();

	String getEndSelfExclusion();

	String getProduct();
	
	Integer getEmailNotification();
}
