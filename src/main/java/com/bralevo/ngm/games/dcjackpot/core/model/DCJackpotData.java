package com.bralevo.ngm.games.dcjackpot.core.model;

import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

import java.util.List;
import java.util.Map;

/**
 * Mode state for one jackpot round; jackpotScenario lists the level revealed by each successive
 * pick.
 */
public class DCJackpotData extends AbstractMode {

    private long winAmount;
    private int winLevel;
    private List<Integer> jackpotScenario;
    private Map<DCJackpotType, Long> jackpots;
    /**
     * Plain int, unlike the long amounts.
     */
    private int startTime;


    /**
     * Index of the next scenario entry to hand out; it is never reset, so one instance serves one
     * round.
     */
    private int counter;

    /**
     * Returns the current entry and advances; calling past the end of the scenario throws
     * IndexOutOfBoundsException.
     */
    public Integer getNextJackpotLevel() {
        // Post-increment: returns entry counter, then moves on; for scenario [2, 0, 2] three calls
        // give 2, 0, 2 and a fourth throws. Throws NullPointerException if no scenario was set.
        return jackpotScenario.get(counter++);

    }

    public long getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(long winAmount) {
        this.winAmount = winAmount;
    }

    public int getWinLevel() {
        return winLevel;
    }

    public void setWinLevel(int winLevel) {
        this.winLevel = winLevel;
    }

    public Map<DCJackpotType, Long> getJackpots() {
        return jackpots;
    }

    public void setJackpots(Map<DCJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public List<Integer> getJackpotScenario() {
        return jackpotScenario;
    }

    /**
     * Setting a new scenario keeps counter, so reading continues at the old position.
     */
    public void setJackpotScenario(List<Integer> jackpotScenario) {
        this.jackpotScenario = jackpotScenario;
    }
}
