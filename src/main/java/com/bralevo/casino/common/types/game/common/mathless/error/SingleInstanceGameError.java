/*
 * Adds nothing to ErrResponse except a toString that labels the parent's text with this class
 * name.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class SingleInstanceGameError extends ErrResponse {

    @Override
    @GwtIncompatible
    public String toString() {
        return "SingleInstanceGameError{" + super.toString() + "}";
    }
}
