/*
 * Response payload holding a player's reminder settings: two Integer reminder values and a
 * timezone string, plus the inherited correlation id. It implements ISynchronousCorrelationIdData
 * rather than IInfo. The getters and setters read and write the fields directly, with no checks.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerRemainderInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {
	
	/**
	 * This is a boxed Integer, so null means the value was not supplied, which is distinct from 0;
	 * remindgamelimitsduringsession works the same way.
	 */
	protected Integer remindgamelimitsonlogin;
	protected Integer remindgamelimitsduringsession;
	protected String timezone;
	
	public Integer getRemindgamelimitsonlogin() {
		return this.remindgamelimitsonlogin;
	}
	
	public void setRemindgamelimitsonlogin(Integer remindgamelimitsonlogin) {
		this.remindgamelimitsonlogin = remindgamelimitsonlogin;		
	}
	
	public Integer getRemindgamelimitsduringsession() {
		return this.remindgamelimitsduringsession;
	}
	
	public void setRemindgamelimitsduringsession(Integer remindgamelimitsduringsession) {
		this.remindgamelimitsduringsession = remindgamelimitsduringsession;		
	}
	
	public String getTimezone() {
		return this.timezone;
	}
	
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public String toString() {
		// Lists the three fields in declaration order and leaves out the inherited correlation id.
		return "SetPlayerRemainderInfo [remindgamelimitsonlogin=" + remindgamelimitsonlogin
				+ ", remindgamelimitsduringsession=" + remindgamelimitsduringsession + ", timezone=" + timezone + "]";
	}
	
	
}
