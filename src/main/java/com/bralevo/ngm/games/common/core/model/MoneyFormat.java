package com.bralevo.ngm.games.common.core.model;

/**
 * The money format the platform sent; a null field means the platform gave none and the game's
 * own configuration applies.
 */
public class MoneyFormat {

    /**
     * Each field may be null independently; null means the game's own configuration applies to
     * that field only.
     */
    private String currencyCode;
    private String currencySign;
    private String decimalSeparator;
    private String groupSeparator;
    private String currencySeparator;
    /**
     * Boxed so that null can mean "not given"; unboxing a null here throws a NullPointerException.
     */
    private Boolean signPrefix;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    public String getCurrencySeparator() {
        return currencySeparator;
    }

    public void setCurrencySeparator(String currencySeparator) {
        this.currencySeparator = currencySeparator;
    }

    /**
     * True when the currency sign goes before the amount.
     */
    public Boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(Boolean signPrefix) {
        this.signPrefix = signPrefix;
    }
}
