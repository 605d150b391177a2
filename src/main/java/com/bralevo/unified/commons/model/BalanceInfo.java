/*
 * Mutable holder of a player's balance snapshot: game and table amounts as longs, a currency id,
 * compoints, and a map of formatted Balance entries keyed by balance type.
 */
package com.bralevo.unified.commons.model;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class BalanceInfo {

    public static final String CASINO_GAMING_BALANCE = "casino_gaming_balance";
    public static final String TOTAL_BONUS_BALANCE = "total_bonus_balance";
    public static final String WITHDRAWABLE_BALANCE = "withdrawable_balance";

    public long getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(long gameBalance) {
        this.gameBalance = gameBalance;
    }

    /**
     * Source-only lint annotation limiting balance type strings to the three constants above.
     */
    @StringDef({CASINO_GAMING_BALANCE, TOTAL_BONUS_BALANCE, WITHDRAWABLE_BALANCE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BalanceType {}
    private long gameBalance;
    private long tableBalance;
    private String currencyId;
    private int compoints;
    private Map<String, Balance> balances = new HashMap<>();

    public String getCurrencyId() {
        // Returns an empty string rather than null when no currency is set.
        return currencyId != null ? currencyId : "";
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public int getCompoints() {
        return compoints;
    }

    public void setCompoints(int compoints) {
        this.compoints = compoints;
    }

    public void setBalance(String balanceType, Balance balance) {
        // A later call with the same type replaces the earlier Balance.
        balances.put(balanceType, balance);
    }

    public Map<String, Balance> getBalances() {
        // Returns the internal map itself, so changes by callers alter this object.
        return balances;
    }

    public void setTableBalance(long tableBalance) {
        this.tableBalance = tableBalance;
    }

    public long getTableBalance() {
        return tableBalance;
    }
}
