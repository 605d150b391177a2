package com.bralevo.casino.common.types.game.common.mathless.response.pojo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * One winning combination: its type, symbol and amount in cents, with either the winning row of
 * each reel (slots, -1 for a reel without a win) or the scatter positions.
 */
public class MathlessWinItem implements IData {
    private String type;
    private Integer symbolId;
    /**
     * Held in cents; boxed, so it is null when the server leaves it out.
     */
    private Long amount;
    /**
     * One entry per reel. For example, [1, 1, 1, -1, -1] means the first three reels hold the win
     * and the last two hold none.
     */
    private List<Integer> slots;
    /**
     * Both lists are stored as given and either may be null; read the one that fits the win type.
     */
    private List<MathlessScatter> scatter;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(Integer symbolId) {
        this.symbolId = symbolId;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public List<Integer> getSlots() {
        return slots;
    }

    public void setSlots(List<Integer> slots) {
        this.slots = slots;
    }

    public List<MathlessScatter> getScatter() {
        return scatter;
    }

    public void setScatter(List<MathlessScatter> scatter) {
        this.scatter = scatter;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("WinItem{");
        sb.append("type='").append(type).append('\'');
        sb.append(", symbolId=").append(symbolId);
        sb.append(", amount=").append(amount);
        sb.append(", slots=").append(slots);
        sb.append(", scatter=").append(scatter);
        sb.append('}');
        return sb.toString();
    }
}
