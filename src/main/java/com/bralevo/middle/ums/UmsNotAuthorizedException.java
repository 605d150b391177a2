/*
 * Signals a UMS failure whose message always says that the user is not authorized.
 */
package com.bralevo.middle.ums;

public class UmsNotAuthorizedException extends UmsException {
    @Override
    public String getMessage() {
        return "User isn't authorized in UMS";
    }
}
