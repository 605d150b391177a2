package com.bralevo.system.common.types.api;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Base of response payloads that echo the correlation id of their request.
 */
public abstract class AbstractCorrelationIdInfo implements IInfo {

    /**
     * Kept at 1L; change it only when old and new serialized forms can no longer be read by each
     * other.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Protected, so subclasses can assign it directly as well as through the setter.
     */
    protected String correlationId;

    /**
     * Null until the setter runs or a subclass assigns it.
     */
    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @Override
    public String toString() {
        // Subclasses that do not override this still print this class's name.
        return "AbstractCorrelationIdInfo [correlationId=" + correlationId + "]";
    }
}
