/*
 * Initialisation reply data made of optional parts: two display grids, a configure component,
 * prompt, bonus-mode and free-game-mode components, and a win amount. Only configure carries the
 * Required marker, and any other field may stay null. Setters store references as given, and
 * toString prints each field in declaration order, writing unset ones as null.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.mathless.annotation.Required;
import com.bralevo.casino.common.types.game.common.mathless.response.components.ConfigureComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.PromptComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetBonusModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetFreegameModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;

import java.util.List;

public class MathlessInitGameInfo extends AbstractCorrelationGameInfo {

    /**
     * Rows of the grid to show; the list passed to setDisplay is kept as-is, so later changes to
     * it show through.
     */
    private List<MathlessDisplayRow> display;

    /**
     * A second grid of the same row type, kept separately from display.
     */
    private List<MathlessDisplayRow> triggeringDisplay;

    /**
     * The only field here marked Required; the marker does not stop the setter from storing null
     * or the getter from returning it.
     */
    @Required
    private ConfigureComponent configure;

    private PromptComponent prompt;

    private SetBonusModeComponent setBonusMode;

    private SetFreegameModeComponent setFreegameMode;

    /**
     * Boxed, so null stands for no amount, which is distinct from a win of 0.
     */
    private Long gameWon;

    public List<MathlessDisplayRow> getDisplay() {
        return display;
    }

    public void setDisplay(List<MathlessDisplayRow> display) {
        this.display = display;
    }

    public List<MathlessDisplayRow> getTriggeringDisplay() {
        return triggeringDisplay;
    }

    public void setTriggeringDisplay(List<MathlessDisplayRow> triggeringDisplay) {
        this.triggeringDisplay = triggeringDisplay;
    }

    public ConfigureComponent getConfigure() {
        return configure;
    }

    public void setConfigure(ConfigureComponent configure) {
        this.configure = configure;
    }

    public PromptComponent getPrompt() {
        return prompt;
    }

    public void setPrompt(PromptComponent prompt) {
        this.prompt = prompt;
    }

    public SetBonusModeComponent getSetBonusMode() {
        return setBonusMode;
    }

    public void setSetBonusMode(SetBonusModeComponent setBonusMode) {
        this.setBonusMode = setBonusMode;
    }

    public SetFreegameModeComponent getSetFreegameMode() {
        return setFreegameMode;
    }

    public void setSetFreegameMode(SetFreegameModeComponent setFreegameMode) {
        this.setFreegameMode = setFreegameMode;
    }

    public Long getGameWon() {
        return gameWon;
    }

    public void setGameWon(Long gameWon) {
        this.gameWon = gameWon;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // With only gameWon set to 500, the text is MathlessInitGameInfo{display=null,
        // triggeringDisplay=null, configure=null, prompt=null, setBonusMode=null,
        // setFreegameMode=null, gameWon=500}.
        final StringBuilder sb = new StringBuilder("MathlessInitGameInfo{");
        sb.append("display=").append(display);
        sb.append(", triggeringDisplay=").append(triggeringDisplay);
        sb.append(", configure=").append(configure);
        sb.append(", prompt=").append(prompt);
        sb.append(", setBonusMode=").append(setBonusMode);
        sb.append(", setFreegameMode=").append(setFreegameMode);
        sb.append(", gameWon=").append(gameWon);
        sb.append('}');
        return sb.toString();
    }
}
