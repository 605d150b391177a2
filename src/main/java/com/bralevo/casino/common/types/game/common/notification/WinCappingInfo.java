/*
 * Holds two win caps as boxed Long values, one general and one named for bonus, alongside the
 * fields inherited from AbstractCasinoGameInfo.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class WinCappingInfo extends AbstractCasinoGameInfo {
    /**
     * Null means no value was set, and unboxing it in arithmetic then throws NullPointerException.
     */
    private Long maxWin;

    private Long bonusMaxWin;

    public Long getMaxWin() {
        return maxWin;
    }

    public void setMaxWin(Long maxWin) {
        this.maxWin = maxWin;
    }

    /**
     * @return the bonusMaxWin
     */
    public Long getBonusMaxWin() {
        return bonusMaxWin;
    }

    /**
     * @param bonusMaxWin the bonusMaxWin to set
     */
    public void setBonusMaxWin(Long bonusMaxWin) {
        this.bonusMaxWin = bonusMaxWin;
    }

    @GwtIncompatible
    public String toString() {
        // Prints only this class's two fields and leaves out any state inherited from
        // AbstractCasinoGameInfo.
        final StringBuilder sb = new StringBuilder("WinCappingInfo{");
        sb.append("maxWin=").append(maxWin);
        sb.append(", bonusMaxWin=").append(bonusMaxWin);
        sb.append('}');
        return sb.toString();
    }
}
