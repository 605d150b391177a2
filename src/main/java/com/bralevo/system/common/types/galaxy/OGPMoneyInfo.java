package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IData;

/**
 * An amount of money as decimal text, with its currency code.
 */
public class OGPMoneyInfo implements IData {

    private static final long serialVersionUID = 1L;

    /**
     * No setters; the no-argument constructor leaves both fields null.
     */
    private String currencyCode;
    /**
     * Text rather than a number; convert it with BigDecimal, not double, so that an amount such as
     * "0.10" keeps its exact decimal digits.
     */
    private String amount;

    public OGPMoneyInfo() {
    }

    public OGPMoneyInfo(String currencyCode, String amount) {
        this.currencyCode = currencyCode;
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "OGPMoneyInfo [currencyCode=" + currencyCode + ", amount=" + amount + "]";
    }
}
