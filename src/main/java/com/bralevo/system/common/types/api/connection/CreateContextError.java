/*
 * Connection error raised when a context cannot be created; it adds only constructors and a
 * toString that prints the message.
 */
package com.bralevo.system.common.types.api.connection;

public class CreateContextError extends AbstractConnectionError {
    private static final long serialVersionUID = 6490387506072136964L;

    public CreateContextError() {
        super();
    }

    public CreateContextError(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "CreateContextError [getMessage()=" + getMessage() + "]";
    }
}
