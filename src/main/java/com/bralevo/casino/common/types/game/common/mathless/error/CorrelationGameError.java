/*
 * Concrete correlation error built from an error code alone, or with code 0 when none is given.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

public class CorrelationGameError extends AbstractCorrelationGameError {
    public CorrelationGameError(int errorCode) {
        super(errorCode);
    }
    public CorrelationGameError() {
        super(0);
    }
}
