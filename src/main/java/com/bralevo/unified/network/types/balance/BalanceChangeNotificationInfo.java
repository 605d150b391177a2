/*
 * Payload of a balance-change notification as Gson maps it: a timestamp and a window session id
 * kept as raw strings, plus a list of typed balances, exposed through IInfo.
 */
package com.bralevo.unified.network.types.balance;

import com.google.gson.annotations.SerializedName;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class BalanceChangeNotificationInfo implements IInfo {
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("windowSessionId")
    private String windowSessionId;
    /**
     * Stays null when the JSON lacks the balances key, so callers of getBalances should check for
     * null before iterating.
     */
    @SerializedName("balances")
    private List<BalanceModel> balances;

    public String getTimestamp() {
        return timestamp;
    }

    public String getWindowSessionId() {
        return windowSessionId;
    }

    public List<BalanceModel> getBalances() {
        return balances;
    }

    @Override
    public String toString() {
        return "BalanceChangeNotificationInfo [timestamp=" + timestamp
                + ",windowSessionId=" + windowSessionId + ",balances="
                + balances + "]";
    }
}
