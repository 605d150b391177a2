/*
 * Unchecked exception for a lost GL context; its constructors pass message and cause straight to
 * RuntimeException.
 */
package com.bralevo.ngm.uicore.exceptions;

public class GLContextLostException extends RuntimeException {

    public GLContextLostException() {
    }

    public GLContextLostException(String message) {
        super(message);
    }

    public GLContextLostException(String message, Throwable cause) {
        super(message, cause);
    }

    public GLContextLostException(Throwable cause) {
        super(cause);
    }

}
