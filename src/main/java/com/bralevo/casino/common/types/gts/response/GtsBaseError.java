/*
 * Base error holding a message and a name, which are set through the two-argument constructor or
 * the setters and left null by the no-argument one, then returned unchanged by the getters.
 */
package com.bralevo.casino.common.types.gts.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;
import com.bralevo.core.common.types.api.TypesUtils;

public class GtsBaseError implements IData {

	private String errorMessage;

	private String errorName;

	public GtsBaseError() {
	}

	public GtsBaseError(String errorMessage, String errorName) {
		this.errorMessage = errorMessage;
		this.errorName = errorName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String message) {
		this.errorMessage = message;
	}

	public String getErrorName() {
		return errorName;
	}

	public void setErrorName(String errorName) {
		this.errorName = errorName;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The class part comes from the runtime class, so a subclass prints under its own name,
		// for example CommonConfigError[errorMessage=..., errorName=...]; unset fields print as
		// null.
		return TypesUtils.getClassName(this.getClass()) + "[errorMessage=" + errorMessage + ", errorName=" + errorName + "]";
	}
}
