/*
 * Carries an acknowledgement that has no fields, so receiving an instance is the whole message.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class MathlessAcknowledgeInfo implements IInfo {
    public MathlessAcknowledgeInfo() {
    }

    @GwtIncompatible
    public String toString() {
        // Builds "MathlessAcknowledgeInfo{}" with no field entries, because the class holds no
        // state.
        final StringBuilder sb = new StringBuilder("MathlessAcknowledgeInfo{");
        sb.append('}');
        return sb.toString();
    }
}
