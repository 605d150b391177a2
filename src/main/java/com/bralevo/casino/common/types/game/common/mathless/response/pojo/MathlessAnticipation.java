package com.bralevo.casino.common.types.game.common.mathless.response.pojo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * Reel numbers where anticipation fires, in playout order.
 */
public class MathlessAnticipation implements IData {
    private List<Integer> anticipation;

    /**
     * Required
     * Reel numbers on which anticipation was triggered.<br>
     * <b>Example:</b> [1,5] - anticipation is triggered at the 1st and 5th reels<br>
     * Array order reflects the order of anticipation playout
     *
     * @return {@link #anticipation}
     */
    public List<Integer> getAnticipation() {
        return anticipation;
    }

    /**
     * Order matters: [5,1] plays reel 5 before reel 1, so the list must not be sorted.
     */
    public void setAnticipation(List<Integer> anticipation) {
        this.anticipation = anticipation;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("Anticipation{");
        sb.append("anticipation=").append(anticipation);
        sb.append('}');
        return sb.toString();
    }
}
