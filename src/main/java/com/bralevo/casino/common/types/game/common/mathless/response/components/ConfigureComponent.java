package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

/**
 * Current bet configuration in whole cents; totalBet is a Long while coin is an Integer.
 */
public class ConfigureComponent implements IData {
    private Long totalBet;
    private Integer coin;

    /**
     * Required
     * Current total bet<br>
     * In cents (only integers are allowed)
     *
     * @return {@link #totalBet}
     */
    public Long getTotalBet() {
        return totalBet;
    }

    /**
     * Cents as a Long avoid floating-point rounding, e.g. a bet of 1.50 is stored as 150.
     */
    public void setTotalBet(Long totalBet) {
        this.totalBet = totalBet;
    }

    /**
     * Required
     * Current coin size, in cents (only integers are allowed)
     *
     * @return {@link #coin}
     */
    public Integer getCoin() {
        return coin;
    }

    /**
     * Coin size is in whole cents too, e.g. 25 for a quarter.
     */
    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("ConfigureComponent{");
        sb.append("totalBet=").append(totalBet);
        sb.append(", coin=").append(coin);
        sb.append('}');
        return sb.toString();
    }
}
