/*
 * Reports totals moved to a table, a cent amount and a count, alongside the data inherited from
 * AbstractCasinoGameInfo, through plain accessors.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class TableBroughtAmountInfo extends AbstractCasinoGameInfo {

    /**
     * Whole cents as a Long, so 12.50 in currency units would be stored as 1250; null until set.
     */
    private Long totalTransferAmountInCents;

    /**
     * Boxed count that stays null until setTotalTransferFSBs runs.
     */
    private Integer totalTransferFSBs;

    public TableBroughtAmountInfo() {
        super();
    }

    public Long getTotalTransferAmountInCents() {
        return totalTransferAmountInCents;
    }

    public void setTotalTransferAmountInCents(Long totalTransferAmountInCents) {
        this.totalTransferAmountInCents = totalTransferAmountInCents;
    }

    public Integer getTotalTransferFSBs() {
        return totalTransferFSBs;
    }

    public void setTotalTransferFSBs(Integer totalTransferFSBs) {
        this.totalTransferFSBs = totalTransferFSBs;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Places the superclass's toString text before the closing bracket so both levels of state
        // print together.
        return "TableBroughtAmountInfo[totalTransferAmountInCents=" + totalTransferAmountInCents + ", totalTransferFSBs="
                + totalTransferFSBs + ", " + super.toString() + "]";
    }
}
