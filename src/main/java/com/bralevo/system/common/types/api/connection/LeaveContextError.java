/*
 * Connection error for a failed context leave, holding an optional message that toString prints
 * with the class name.
 */
package com.bralevo.system.common.types.api.connection;

public class LeaveContextError extends AbstractConnectionError {
    private static final long serialVersionUID = 6210387506072136964L;

    public LeaveContextError() {
        super();
    }

    public LeaveContextError(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "LeaveContextError [getMessage()=" + getMessage() + "]";
    }
}
