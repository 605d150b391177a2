package com.bralevo.casino.common.types.game.common.mathless.response.pojo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * One reel of the display: the symbol ids from top to bottom.
 */
public class MathlessDisplayRow implements IData {
    /**
     * Stored as given and not copied, so later changes to the caller's list show up here.
     */
    private List<Integer> row;

    public List<Integer> getRow() {
        return row;
    }

    public void setRow(List<Integer> row) {
        this.row = row;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("DisplayRow{");
        sb.append("row=").append(row);
        sb.append('}');
        return sb.toString();
    }
}
