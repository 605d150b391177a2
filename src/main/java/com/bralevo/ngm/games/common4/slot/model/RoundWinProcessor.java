/*
 * Tracks the win built up in a round against an optional cap, both held in observable long
 * properties. A cap of zero or less means no limit. addWin trims each increment so the running
 * total never exceeds a positive cap. processMaxWin checks whether the cap is reached; if so it
 * shows a message, cancels features and resets the state, and otherwise tells the handler false at
 * once.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class RoundWinProcessor {
    
    protected LongProperty maxWin   = new LongProperty(0L);
    protected LongProperty curWin   = new LongProperty(0L);
    protected boolean maxWinReached;

    public long addWin(final long win) {
        long totalWin = win;
        // Trims the increment to the room left under the cap: with cap 1000, current 900 and win
        // 300, only 100 is added and returned.
        if (getMaxWin() > 0 && getCurWin() + win > getMaxWin()) totalWin = getMaxWin() - getCurWin();
        setCurWin(getCurWin() + totalWin);
        return totalWin;
    }

    public void clearWin() {
        setMaxWin(0);
        setCurWin(0);
        setMaxWinReached(false);
    }

    public boolean isMaxWin() {
        // The flag lets the cap count as reached even when maxWin is zero or the total is still
        // below it.
        return isMaxWinReached() || getMaxWin() > 0 && getCurWin() >= getMaxWin();
    }

    public void processMaxWin(final Handler<Boolean> handler) {
        if (isMaxWin()) {
            Logger.info("[RoundWinProcessor] Maximum allowed win has been reached");
            // The amount is formatted here, before clearWin below sets the cap to zero.
            GameContext.cp().showInfoMessage(null,
                    TextMap.format("max_win_reached", GameContext.formatAmount(getMaxWin())),
                    new Runnable() {
                        @Override
                        public void run() {
                            // The handler receives true only when the message invokes this
                            // Runnable, not at the time processMaxWin returns.
                            handler.handle(true);
                        }
                    });
            SlotGame.state().cancelFeatures();
            clearWin();
        } else {
            handler.handle(false);
        }
    }

    public LongProperty getMaxWinProperty() {
        return maxWin;
    }

    public long getMaxWin() {
        return getMaxWinProperty().getValue();
    }

    public void setMaxWin(long maxWin) {
        getMaxWinProperty().setValue(maxWin);
    }

    public boolean setMaxWin(String sMaxWin) {
        if (sMaxWin != null) {
            try {
                // Whole units become cents, rounded: "12.5" gives 1250. On any parse failure the
                // cap is left unchanged and false is returned.
                setMaxWin(MathUtils.round(Double.parseDouble(sMaxWin) * 100));
                return true;
            } catch (Throwable e) {
                Logger.warn("[RoundWinProcessor] Cannot parse max win value");
            }
        }
        return false;
    }

    public LongProperty getCurWinProperty() {
        return curWin;
    }

    public long getCurWin() {
        return getCurWinProperty().getValue();
    }

    public void setCurWin(long curWin) {
        getCurWinProperty().setValue(curWin);
    }

    public boolean isMaxWinReached() {
        return maxWinReached;
    }

    public void setMaxWinReached(boolean maxWinReached) {
        this.maxWinReached = maxWinReached;
    }

}
