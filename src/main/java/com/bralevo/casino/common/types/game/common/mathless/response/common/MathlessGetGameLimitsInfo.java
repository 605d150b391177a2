/*
 * Wraps one MathlessGetGameLimitsData as the limits result. Callers set it through setLimits and
 * read it back, and toString nests the data's own toString output.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.mathless.response.common.data.MathlessGetGameLimitsData;
import com.bralevo.core.common.types.api.IInfo;

public class MathlessGetGameLimitsInfo implements IInfo {
    /**
     * Stays null until setLimits is called, even though the getter documents it as required.
     */
    private MathlessGetGameLimitsData limits;

    /**
     * Required
     * Game limits data
     *
     * @return {@link #limits}
     */
    public MathlessGetGameLimitsData getLimits() {
        return limits;
    }

    public void setLimits(MathlessGetGameLimitsData limits) {
        this.limits = limits;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("MathlessGetGameLimitsInfo{");
        // A null limits prints as "limits=null" rather than failing.
        sb.append("limits=").append(limits);
        sb.append('}');
        return sb.toString();
    }
}
