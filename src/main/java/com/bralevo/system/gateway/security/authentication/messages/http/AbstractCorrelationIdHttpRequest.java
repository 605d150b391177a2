package com.bralevo.system.gateway.security.authentication.messages.http;

import com.bralevo.core.messages.api.RequestMessage;

/**
 * Base of the requests forwarded by the gateway to an http service; the answer carries the same
 * correlation id.
 */
public abstract class AbstractCorrelationIdHttpRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Must be copied unchanged into the answer so it can be matched; stays null until
     * setCorrelationId is called.
     */
    private String correlationId;

    public AbstractCorrelationIdHttpRequest(Integer id) {
        super(id);
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @Override
    public String toString() {
        return "AbstractCorrelationIdHttpRequest [correlationId=" + correlationId + ", " + super.toString() + "]";
    }
}
