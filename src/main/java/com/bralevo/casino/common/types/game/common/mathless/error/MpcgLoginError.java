/*
 * ErrResponse that adds one numeric login error code and puts it in front of the parent's text.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class MpcgLoginError extends ErrResponse {

    /**
     * Boxed Integer, so null means no code was set; it then prints as null.
     */
    private Integer mpcgErrorCode;

    public Integer getMpcgErrorCode() {
        return mpcgErrorCode;
    }

    public void setMpcgErrorCode(Integer mpcgErrorCode) {
        this.mpcgErrorCode = mpcgErrorCode;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("MpcgLoginError{");
        sb.append("mpcgErrorCode=").append(mpcgErrorCode).append(", ");
        sb.append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
