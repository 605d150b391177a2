/*
 * Base for request messages that carry an optional error level next to the message id passed to
 * RequestMessage. The level stays null unless it is given to the two-argument constructor or set
 * later.
 */
package com.bralevo.system.gateway.security.authentication.messages.galaxy;

import com.bralevo.core.messages.api.RequestMessage;

public abstract class AbstractUMSRequest extends RequestMessage {
	private Integer errorLevel;

	public AbstractUMSRequest(Integer id) {
		super(id);
	}

	public AbstractUMSRequest(Integer id, Integer errorLevel) {
		super(id);
		this.errorLevel = errorLevel;
	}

	public Integer getErrorLevel() {
		return errorLevel;
	}

	public void setErrorLevel(Integer errorLevel) {
		this.errorLevel = errorLevel;
	}

	@Override
	public String toString() {
		return "AbstractUMSRequest [errorLevel=" + errorLevel + ", " + super.toString() + "]";
	}
}
