package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * New value of one of the user's balances while a game is open; typeBalance tells which balance.
 */
public class GameDynamicBalanceChangeInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed types, so either field may be null, and unboxing a null value throws
     * NullPointerException.
     */
    private Long balanceInCents;
    private Integer typeBalance;
    private String currency;

    /**
     * May be null; check before unboxing to long.
     */
    public Long getBalanceInCents() {
        return balanceInCents;
    }

    /**
     * May be null; check before unboxing to int.
     */
    public Integer getTypeBalance() {
        return typeBalance;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "GameDynamicBalanceChangeInfo [balanceInCents=" + balanceInCents + ", typeBalance=" + typeBalance
                + ", currency=" + currency + "]";
    }
}
