/*
 * Signals a UMS failure whose message always says that the server cannot be reached.
 */
package com.bralevo.middle.ums;

public class UmsNoConnectionException extends UmsException {

    @Override
    public String getMessage() {
        return "There is no connection with server";
    }
}
