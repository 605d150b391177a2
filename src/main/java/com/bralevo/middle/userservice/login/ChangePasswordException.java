/*
 * Thrown when login requires the player to reset the password first.
 */
package com.bralevo.middle.userservice.login;

public class ChangePasswordException extends Throwable {
    public ChangePasswordException() {
    }

    @Override
    public String getMessage() {
        return "User need to reset password";
    }
}
