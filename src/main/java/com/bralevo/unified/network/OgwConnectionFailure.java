/*
 * Error event carrying, as a string, the socket address whose connection failed, alongside the
 * usual message and cause.
 */
package com.bralevo.unified.network;

import com.bralevo.core.client.api.ErrorEvent;

public class OgwConnectionFailure extends ErrorEvent {
    public String socketAddressStr;

    public OgwConnectionFailure() { }
    public OgwConnectionFailure(String socketAddressStr, String message, Throwable cause) {
        super(message, cause);
        this.socketAddressStr = socketAddressStr;
    }
}
