/*
 * Error type extending OGPBaseUmsError with a list of action data wrappers. Its constructors pass
 * the code, message and optional description straight to the parent.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;

import java.util.List;

public class OGPBaseUmsgwError extends OGPBaseUmsError {

	/**
	 * Null unless setActions is called, since no constructor sets it.
	 */
	private List<ActionDataWrapper> actions;

	public List<ActionDataWrapper> getActions() {
		return actions;
	}

	public void setActions(List<ActionDataWrapper> actions) {
		this.actions = actions;
	}

	public OGPBaseUmsgwError() {
	}

	public OGPBaseUmsgwError(int errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}

	public OGPBaseUmsgwError(int errorCode, String errorMessage, String errorDescription) {
		super(errorCode, errorMessage, errorDescription);
	}
}
