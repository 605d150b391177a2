/*
 * Adds a correlation id and an error level to a RequestMessage and exposes both through the
 * IGalaxyRequest accessors it overrides. Subclasses choose the message id through the
 * constructors. The correlation id starts null and changes only through its setter.
 */
package com.bralevo.system.gateway.security.authentication.messages.galaxy;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public abstract class AbstractCorrelationIdGalaxyRequest extends RequestMessage implements IGalaxyRequest {

	private String correlationId;
	private Integer errorLevel;

	/**
	 * With this form errorLevel stays null until setErrorLevel is called.
	 */
	public AbstractCorrelationIdGalaxyRequest(Integer id) {
		super(id);
	}

	public AbstractCorrelationIdGalaxyRequest(Integer id, Integer errorLevel) {
		super(id);
		this.errorLevel = errorLevel;
	}

	@Override
	public Integer getErrorLevel() {
		return errorLevel;
	}

	@Override
	public void setErrorLevel(Integer errorLevel) {
		this.errorLevel = errorLevel;
	}

	@Override
	public String getCorrelationId() {
		return correlationId;
	}

	@Override
	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	@Override
	public String toString() {
		return "AbstractUMSRequest [errorLevel=" + errorLevel + ", correlationId=" + correlationId + ", "
				+ super.toString() + "]";
	}
}
