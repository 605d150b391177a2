/*
 * Spin reply data: a required display grid plus an optional win, anticipation, prompt and three
 * mode-change components. The mode components cover setting bonus mode, setting free-game mode and
 * returning to normal mode, and any combination may be present because nothing here ties them
 * together. Setters keep the references passed in, and toString lists every field in declaration
 * order.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.mathless.annotation.Required;
import com.bralevo.casino.common.types.game.common.mathless.response.components.MathlessWonComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.PromptComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.ReturnNormalModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetBonusModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.components.SetFreegameModeComponent;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;

import java.util.List;

public class MathlessSpinInfo extends AbstractCorrelationGameInfo {

    /**
     * The only Required field here, as configure is in MathlessInitGameInfo; setDisplay still
     * accepts null.
     */
    @Required
    private List<MathlessDisplayRow> display;

    /**
     * Null when no win component is attached.
     */
    private MathlessWonComponent won;

    /**
     * A list of integers stored as given; null and an empty list stay distinct states for callers
     * that check them.
     */
    private List<Integer> anticipation;

    private SetBonusModeComponent setBonusMode;

    private PromptComponent prompt;

    private SetFreegameModeComponent setFreegameMode;

    /**
     * Typed ReturnNormalModeComponent but named returnToNormalMode; the getter and setter follow
     * the field name.
     */
    private ReturnNormalModeComponent returnToNormalMode;

    public List<MathlessDisplayRow> getDisplay() {
        return display;
    }

    public void setDisplay(List<MathlessDisplayRow> display) {
        this.display = display;
    }

    public MathlessWonComponent getWon() {
        return won;
    }

    public void setWon(MathlessWonComponent won) {
        this.won = won;
    }

    public List<Integer> getAnticipation() {
        return anticipation;
    }

    public void setAnticipation(List<Integer> anticipation) {
        this.anticipation = anticipation;
    }

    public SetBonusModeComponent getSetBonusMode() {
        return setBonusMode;
    }

    public void setSetBonusMode(SetBonusModeComponent setBonusMode) {
        this.setBonusMode = setBonusMode;
    }

    public PromptComponent getPrompt() {
        return prompt;
    }

    public void setPrompt(PromptComponent prompt) {
        this.prompt = prompt;
    }

    public SetFreegameModeComponent getSetFreegameMode() {
        return setFreegameMode;
    }

    public void setSetFreegameMode(SetFreegameModeComponent setFreegameMode) {
        this.setFreegameMode = setFreegameMode;
    }

    public ReturnNormalModeComponent getReturnToNormalMode() {
        return returnToNormalMode;
    }

    public void setReturnToNormalMode(ReturnNormalModeComponent returnToNormalMode) {
        this.returnToNormalMode = returnToNormalMode;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // With display set to an empty ArrayList and nothing else, the text is
        // MathlessSpinInfo{display=[], won=null, anticipation=null, setBonusMode=null,
        // prompt=null, setFreegameMode=null, returnToNormalMode=null}.
        final StringBuilder sb = new StringBuilder("MathlessSpinInfo{");
        sb.append("display=").append(display);
        sb.append(", won=").append(won);
        sb.append(", anticipation=").append(anticipation);
        sb.append(", setBonusMode=").append(setBonusMode);
        sb.append(", prompt=").append(prompt);
        sb.append(", setFreegameMode=").append(setFreegameMode);
        sb.append(", returnToNormalMode=").append(returnToNormalMode);
        sb.append('}');
        return sb.toString();
    }
}
