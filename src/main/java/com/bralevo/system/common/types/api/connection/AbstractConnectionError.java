package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IData;

/**
 * Base of the errors answered to connection context requests.
 */
public abstract class AbstractConnectionError implements IData {

    private static final long serialVersionUID = 1L;

    private String message;

    /**
     * Leaves message null.
     */
    public AbstractConnectionError() {
    }

    public AbstractConnectionError(String message) {
        this.message = message;
    }

    /**
     * Returns null when the no-argument constructor was used.
     */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Subclasses that do not override this print this base class's name.
        return "AbstractConnectionError [message=" + message + "]";
    }
}
