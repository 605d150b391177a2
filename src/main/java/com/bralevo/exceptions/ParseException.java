package com.bralevo.exceptions;

/**
 * Failure to parse an expression or a text.
 */
public class ParseException extends RuntimeException {

    /**
     * Unchecked, so parse failures pass through callers that do not declare them.
     */
    public ParseException(String message) {
        super(message);
    }
}
