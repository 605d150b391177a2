/*
 * ErrResponse with no added state; toString only wraps the parent's text in this class's name.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class RealModeOnlyError extends ErrResponse {

    @Override
    @GwtIncompatible
    public String toString() {
        return "RealModeOnlyError{" + super.toString() + "}";
    }
}
