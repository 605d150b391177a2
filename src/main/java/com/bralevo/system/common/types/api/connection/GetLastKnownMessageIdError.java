/*
 * Connection error for a failed last-known-message-id lookup; it carries an optional message,
 * which toString wraps with the class name.
 */
package com.bralevo.system.common.types.api.connection;

public class GetLastKnownMessageIdError extends AbstractConnectionError {
    private static final long serialVersionUID = 6410387506072146964L;

    public GetLastKnownMessageIdError() {
        super();
    }

    public GetLastKnownMessageIdError(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return "GetLastKnownMessageIdError [getMessage()=" + getMessage() + "]";
    }
}
