package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessWinItem;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * Wins of the current round, with the total in whole cents.
 */
public class MathlessWonComponent implements IData {
    private List<MathlessWinItem> wins;
    private Long totalWinAmount;

    /**
     * Required
     * Array of winning combinations
     *
     * @return {@link #wins}
     */
    public List<MathlessWinItem> getWins() {
        return wins;
    }

    public void setWins(List<MathlessWinItem> wins) {
        this.wins = wins;
    }

    /**
     * Required
     * Total win amount in the current game round, in cents (only integers are allowed)
     *
     * @return {@link #totalWinAmount}
     */
    public Long getTotalWinAmount() {
        return totalWinAmount;
    }

    /**
     * The total is set separately from wins, so nothing here keeps it equal to the sum of the win
     * items.
     */
    public void setTotalWinAmount(Long totalWinAmount) {
        this.totalWinAmount = totalWinAmount;
    }

    @GwtIncompatible
    public String toString() {
        // The label printed is "Won{", not the class name, so log searches must use that text.
        final StringBuilder sb = new StringBuilder("Won{");
        sb.append("wins=").append(wins);
        sb.append(", totalWinAmount=").append(totalWinAmount);
        sb.append('}');
        return sb.toString();
    }
}
