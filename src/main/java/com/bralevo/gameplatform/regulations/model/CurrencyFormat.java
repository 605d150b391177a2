/*
 * Describes how a money amount is written: the symbol, the decimal and group separators, a
 * fraction count, and whether the symbol goes before the number. Gson fills it from JSON using the
 * serialized names below. The constructor instead builds it without a symbol, which is then set
 * through setSymbol.
 */
package com.bralevo.gameplatform.regulations.model;

import com.google.gson.annotations.SerializedName;

public class CurrencyFormat {

    @SerializedName("sybmol")
    private String symbol;
    @SerializedName("decimalSeparator")
    private String decimalSeparator;
    @SerializedName("fraction")
    private int fraction;
    @SerializedName("groupSeparator")
    private String groupSeparator;
    @SerializedName("isSymbolPrefix")
    private boolean isSymbolPrefix;

    public CurrencyFormat(String decimalSeparator, int fraction, String groupSeparator, boolean isSymbolPrefix) {
        this.decimalSeparator = decimalSeparator;
        this.fraction = fraction;
        this.groupSeparator = groupSeparator;
        this.isSymbolPrefix = isSymbolPrefix;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public int getFraction() {
        return fraction;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public boolean isSymbolPrefix() {
        return isSymbolPrefix;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Overwrites every field except the symbol with the lobby's values, so a symbol set earlier
     * stays. String.valueOf turns each lobby separator into the String this class stores.
     */
    public void updateWithLobbyFormat(final com.bralevo.unified.commons.model.CurrencyFormat lobbyFormat) {
        this.decimalSeparator = String.valueOf(lobbyFormat.getDecimalSeparator());
        this.groupSeparator = String.valueOf(lobbyFormat.getGroupSeparator());
        this.fraction = lobbyFormat.getFractions();
        this.isSymbolPrefix = lobbyFormat.isSymbolPrefix();
    }
}
