/*
 * Marks a switch to bonus mode with no extra fields and no state.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

public class SetBonusModeComponent implements IData {
    public SetBonusModeComponent() {
    }

    @GwtIncompatible
    public String toString() {
        // Returns a fixed string, because there are no fields to print.
        return "SetBonusModeComponent{}";
    }
}
