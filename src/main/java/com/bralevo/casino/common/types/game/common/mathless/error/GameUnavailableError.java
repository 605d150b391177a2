/*
 * ErrResponse with no extra fields; only its text form differs, wrapping the parent's text in a
 * GameUnavailableError label.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class GameUnavailableError extends ErrResponse {

    @Override
    @GwtIncompatible
    public String toString() {
        return "GameUnavailableError{" + super.toString() + "}";
    }
}
