/*
 * Game info that carries a single optional free-game mode component on top of
 * AbstractCorrelationGameInfo.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetFreegameModeComponent;

public class MathlessBonusStepInfo extends AbstractCorrelationGameInfo {

    /**
     * Null unless it has been set, and toString then prints null.
     */
    private SetFreegameModeComponent setFreegameMode;

    public SetFreegameModeComponent getSetFreegameMode() {
        return setFreegameMode;
    }

    public void setSetFreegameMode(SetFreegameModeComponent setFreegameMode) {
        this.setFreegameMode = setFreegameMode;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Labels itself BonusStepInfo and prints only setFreegameMode, leaving out inherited data
        // such as the correlation id.
        final StringBuilder sb = new StringBuilder("BonusStepInfo{");
        sb.append("setFreegameMode=").append(setFreegameMode);
        sb.append('}');
        return sb.toString();
    }
}
