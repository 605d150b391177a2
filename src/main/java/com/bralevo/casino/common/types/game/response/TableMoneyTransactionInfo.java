/*
 * Carries the outcome of a table money transaction on top of AbstractCasinoGameInfo: code strings,
 * a date kept as text, a transferred amount and a count. The accessors only store and return
 * references, so no field is parsed, checked or defaulted, and each is null until its setter runs.
 * The toString override, excluded from GWT client code by its annotation, writes the fields as
 * labelled values and ends with the superclass's text.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class TableMoneyTransactionInfo extends AbstractCasinoGameInfo {

    /**
     * The code and date fields are plain strings; nothing here parses lastRopDate, so its format
     * is whatever the sender supplied.
     */
    private String aamsCode;
    private String lastRopCode;
    private String lastRopDate;
    /**
     * Boxed, so callers must handle null before unboxing.
     */
    private Double totalTransferAmountInCents;
    private Integer totalTransferFSBs;

    public String getAamsCode() {
        return aamsCode;
    }

    public void setAamsCode(String aamsCode) {
        this.aamsCode = aamsCode;
    }

    public String getLastRopCode() {
        return lastRopCode;
    }

    public void setLastRopCode(String lastRopCode) {
        this.lastRopCode = lastRopCode;
    }

    public String getLastRopDate() {
        return lastRopDate;
    }

    public void setLastRopDate(String lastRopDate) {
        this.lastRopDate = lastRopDate;
    }

    /**
     * @return the totalTransferAmountInCents
     */
    public Double getTotalTransferAmountInCents() {
        return totalTransferAmountInCents;
    }

    /**
     * @param totalTransferAmountInCents
     *            the totalTransferAmountInCents to set
     */
    public void setTotalTransferAmountInCents(Double totalTransferAmountInCents) {
        this.totalTransferAmountInCents = totalTransferAmountInCents;
    }

    /**
     * @return the totalTransferFSBs
     */
    public Integer getTotalTransferFSBs() {
        return totalTransferFSBs;
    }

    /**
     * @param totalTransferFSBs
     *            the totalTransferFSBs to set
     */
    public void setTotalTransferFSBs(Integer totalTransferFSBs) {
        this.totalTransferFSBs = totalTransferFSBs;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Appends each labelled field and then the superclass's toString inside the brackets; a
        // null field prints as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("RegulatorLoginInfo [aamsCode=");
        builder.append(aamsCode);
        builder.append(", lastRopCode=");
        builder.append(lastRopCode);
        builder.append(", lastRopDate=");
        builder.append(lastRopDate);
        builder.append(", totalTransferAmountInCents=");
        builder.append(totalTransferAmountInCents);
        builder.append(", totalTransferFSBs=");
        builder.append(totalTransferFSBs);
        builder.append(", ").append(super.toString());
        builder.append("]");
        return builder.toString();
    }
}
