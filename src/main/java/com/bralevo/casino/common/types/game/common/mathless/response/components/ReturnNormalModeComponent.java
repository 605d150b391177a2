package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * State shown on returning to normal mode: the display rows plus optional win amounts in whole
 * cents.
 */
public class ReturnNormalModeComponent implements IData {
    private List<MathlessDisplayRow> display;
    private Long gameWon;
    private Long featureWon;
    private Long jackpotWon;

    /**
     * Required
     * List of rows to display on screen
     *
     * @return {@link #display}
     */
    public List<MathlessDisplayRow> getDisplay() {
        return display;
    }

    public void setDisplay(List<MathlessDisplayRow> display) {
        this.display = display;
    }

    /**
     * Optional
     * Won amount in the main game<br>
     * In cents (only integers are allowed)
     *
     * @return {@link #gameWon}
     */
    public Long getGameWon() {
        return gameWon;
    }

    /**
     * Optional; null means no main-game amount was sent, which is distinct from zero.
     */
    public void setGameWon(Long gameWon) {
        this.gameWon = gameWon;
    }

    /**
     * Optional
     * Won amount during feature<br>
     * In cents (only integers are allowed)
     *
     * @return {@link #featureWon}
     */
    public Long getFeatureWon() {
        return featureWon;
    }

    /**
     * Optional, in cents; null when no feature amount is given.
     */
    public void setFeatureWon(Long featureWon) {
        this.featureWon = featureWon;
    }

    /**
     * Optional
     * Won amount from all Jackpots in the current game round<br>
     * Present, if Jackpot was triggered.<br>
     * In cents (only integers are allowed)
     *
     * @return {@link #jackpotWon}
     */
    public Long getJackpotWon() {
        return jackpotWon;
    }

    /**
     * Present only when a jackpot was triggered, so null means no jackpot win rather than a zero
     * amount.
     */
    public void setJackpotWon(Long jackpotWon) {
        this.jackpotWon = jackpotWon;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("ReturnNormalModeComponent{");
        // Null optional amounts print as "null", e.g. "jackpotWon=null".
        sb.append("display=").append(display);
        sb.append(", gameWon=").append(gameWon);
        sb.append(", featureWon=").append(featureWon);
        sb.append(", jackpotWon=").append(jackpotWon);
        sb.append('}');
        return sb.toString();
    }
}
