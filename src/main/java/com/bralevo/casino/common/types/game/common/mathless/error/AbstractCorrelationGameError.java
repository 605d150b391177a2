/*
 * Base for casino game errors that also carry a correlation id string beside the codes kept by
 * AbstractCasinoGameError. Subclasses choose which of the two parent constructors to expose, and
 * neither constructor here sets the id, so it must be assigned through the setter.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public abstract class AbstractCorrelationGameError extends AbstractCasinoGameError {

    /**
     * Null until setCorrelationId is called.
     */
    private String correlationId;

    public AbstractCorrelationGameError(int errorCode) {
        super(errorCode);
    }

    public AbstractCorrelationGameError(int errorCode, int commandCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Shows null for an unset id and wraps the parent's own text inside this class's label.
     */
    @Override
    @GwtIncompatible
    public String toString() {
        return "AbstractCorrelationGameError[correlationId=" + correlationId + ", "
                + super.toString() + "]";
    }
}
