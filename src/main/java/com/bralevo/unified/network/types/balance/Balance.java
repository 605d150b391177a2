/*
 * Gson-mapped amount in one currency, read from the currencyCode and amount keys; BigDecimal keeps
 * the amount exact, without binary rounding, and there are no setters.
 */
package com.bralevo.unified.network.types.balance;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Balance {
    @SerializedName("currencyCode")
    private String currencyCode;
    @SerializedName("amount")
    private BigDecimal amount;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "Balance [currencyCode=" + currencyCode + ",amount=" + amount
                + "]";
    }
}
