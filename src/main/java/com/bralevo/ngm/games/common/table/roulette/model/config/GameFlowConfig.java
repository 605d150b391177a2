/*
 * Reads the game_flow settings node into timing values, flags and the golden-chips version. Each
 * key the node lacks falls back to a built-in default, so an empty node still yields a complete
 * configuration.
 */
package com.bralevo.ngm.games.common.table.roulette.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.IConfigItem;

public class GameFlowConfig implements IConfigItem {

    /**
     * Values meant for golden_chips_version; GC_1 is used when the key is absent.
     */
    public static final int GC_1 = 1;
    public static final int GC_2 = 2;

    protected final int showWinDuration;
    protected final int buttonHoldDelay;
    protected final int buttonsAnimationDelay;
    protected final int rebetAndSpinDelay;
    protected final int returnToTableDelay;
    protected final int delayBeforeShowResult;
    protected final int errorHideDelay;
    protected final boolean retainWinningBets;
    protected final int gcVersion;
    protected boolean shouldResetBalanceIfLow;

    /**
     * Each getter returns the value fixed here; for example a node holding only show_win_duration
     * 2000 yields showWinDuration 2000 and returnToTableDelay 8000.
     */
    public GameFlowConfig(JMObject<JMNode> jmNode){
        showWinDuration = jmNode.getInt("show_win_duration", 3000);
        buttonHoldDelay = jmNode.getInt("button_hold_delay", 1000);
        buttonsAnimationDelay = jmNode.getInt("buttons_animation_delay", 50);
        rebetAndSpinDelay = jmNode.getInt("rebet_and_spin_delay", 500);
        returnToTableDelay = jmNode.getInt("return_to_table_delay", 8000);
        delayBeforeShowResult = jmNode.getInt("delay_before_show_result", 1000);
        errorHideDelay = jmNode.getInt("error_hide_delay", 3000);
        // Winning bets are kept unless the node sets retain_winning_bets to false.
        retainWinningBets = jmNode.getBoolean("retain_winning_bets", true);
        // Stored as given, with no check that restricts it to GC_1 or GC_2.
        gcVersion = jmNode.getInt("golden_chips_version", GC_1);
        // Off unless the node enables it.
        shouldResetBalanceIfLow = jmNode.getBoolean("should_reset_balance_if_low", false);
    }

    public int getDelayBeforeShowResult() {
        return delayBeforeShowResult;
    }

    public int getShowWinDuration() {
        return showWinDuration;
    }

    public int getButtonHoldDelay() {
        return buttonHoldDelay;
    }

    public int getButtonsAnimationDelay() {
        return buttonsAnimationDelay;
    }

    public int getRebetAndSpinDelay() {
        return rebetAndSpinDelay;
    }

    public int getReturnToTableDelay() {
        return returnToTableDelay;
    }

    public int getErrorHideDelay() {
        return errorHideDelay;
    }

    public boolean isRetainWinningBets() {
        return retainWinningBets;
    }

    public int getGcVersion() {
        return gcVersion;
    }

    public boolean shouldResetBalanceIfLow() {
        return shouldResetBalanceIfLow;
    }
}
