/*
 * Holds a dialog identifier and a list of string parameters as an IInfo payload; toString prints
 * both.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class AcceptDialogNotificationInfo implements IInfo{
	private String dialogID;
	private List<String> parameters;
	public List<String> getParameters() {
		return parameters;
	}
	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getParameters.
	 */
	public void setParameters(List<String> papameters) {
		this.parameters = papameters;
	}
	public String getDialogID() {
		return dialogID;
	}
	public void setDialogID(String dialogID) {
		this.dialogID = dialogID;
	}
	@Override
	public String toString() {
		return "AcceptDialogNotificationInfo [dialogID=" + dialogID
			   + ", parameters=" + parameters + "]";
	}
}
