/*
 * Describes how amounts in one currency are written: decimal and group separators, fraction
 * digits, symbol position and spacing, and the currency code. Gson fills the fields from JSON keys
 * of the same names, and createWithFormatAndCurrencyCode derives a copy for another code.
 */
package com.bralevo.unified.commons.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CurrencyFormat {

    @SerializedName("decimalSeparator")
    private char decimalSeparator;
    @SerializedName("fractions")
    private int fractions;
    @SerializedName("groupSeparator")
    private char groupSeparator;
    @SerializedName("isSymbolPrefix")
    private boolean isSymbolPrefix;
    @SerializedName("symbolSeparatedWithSpace")
    private boolean symbolSeparatedWithSpace;
    @SerializedName("currencyCode")
    private String currencyCode;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CurrencyFormat that = (CurrencyFormat) o;

        // Equal only when all six fields match; TextUtils.equals treats two null codes as equal.
        return decimalSeparator == that.decimalSeparator
                && fractions == that.fractions
                && groupSeparator == that.groupSeparator
                && isSymbolPrefix == that.isSymbolPrefix
                && symbolSeparatedWithSpace == that.symbolSeparatedWithSpace
                && TextUtils.equals(currencyCode, that.currencyCode);

    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    /**
     * Number of digits after the decimal separator.
     */
    public int getFractions() {
        return fractions;
    }

    public char getGroupSeparator() {
        return groupSeparator;
    }

    public boolean isSymbolPrefix() {
        return isSymbolPrefix;
    }

    public boolean isSymbolSeparatedWithSpace() {
        return symbolSeparatedWithSpace;
    }

    /**
     * Copies every formatting field from format but takes currencyCode from the argument, e.g. a
     * format with comma decimals and code EUR plus code USD gives comma decimals with USD; format
     * must be non-null.
     */
    public static CurrencyFormat createWithFormatAndCurrencyCode(CurrencyFormat format, String currencyCode) {
        CurrencyFormat newFormat = new CurrencyFormat();
        newFormat.currencyCode = currencyCode;
        newFormat.decimalSeparator = format.decimalSeparator;
        newFormat.fractions = format.fractions;
        newFormat.groupSeparator = format.groupSeparator;
        newFormat.isSymbolPrefix = format.isSymbolPrefix;
        newFormat.symbolSeparatedWithSpace = format.symbolSeparatedWithSpace;
        return newFormat;
    }
}
