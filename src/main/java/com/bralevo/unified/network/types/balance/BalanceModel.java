/*
 * Pairs one Balance with a balanceType string telling which balance it is; Gson fills both from
 * the matching JSON keys, and nothing changes them afterwards.
 */
package com.bralevo.unified.network.types.balance;

import com.google.gson.annotations.SerializedName;

public class BalanceModel {
    @SerializedName("balance")
    private Balance balance;
    @SerializedName("balanceType")
    private String balanceType;

    public Balance getBalance() {
        return balance;
    }

    public String getBalanceType() {
        return balanceType;
    }

    @Override
    public String toString() {
        return "BalanceModel [balance=" + balance + ",balanceType="
                + balanceType + "]";
    }
}
