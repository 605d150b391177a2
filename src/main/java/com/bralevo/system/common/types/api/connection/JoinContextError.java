/*
 * Connection error for a failed context join, holding an optional message that toString prints
 * with the class name.
 */
package com.bralevo.system.common.types.api.connection;

public class JoinContextError extends AbstractConnectionError {
    private static final long serialVersionUID = 6410387506072136964L;

    public JoinContextError() {
        super();
    }

    public JoinContextError(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "JoinContextError [getMessage()=" + getMessage() + "]";
    }
}
