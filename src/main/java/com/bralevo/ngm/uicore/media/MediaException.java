package com.bralevo.ngm.uicore.media;

/**
 * Failure to decode or play audio or video.
 */
public class MediaException extends RuntimeException {

    public MediaException(String message) {
        super(message);
    }

    /**
     * Wraps a lower-level failure; the message is taken from the cause.
     */
    public MediaException(Throwable cause) {
        super(cause);
    }
}
