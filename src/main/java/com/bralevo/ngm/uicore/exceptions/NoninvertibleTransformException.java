package com.bralevo.ngm.uicore.exceptions;

/**
 * Thrown when a transform that cannot be inverted (zero determinant) is asked for its inverse.
 */
public class NoninvertibleTransformException extends RuntimeException {

    /**
     * Unchecked, so callers need neither catch nor declare it.
     */
    public NoninvertibleTransformException(String message) {
        super(message);
    }
}
