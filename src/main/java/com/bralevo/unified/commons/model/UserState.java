/*
 * Immutable snapshot of a user's login and deposit flags, name, total balance as text and split
 * balances; the list reference is stored as given, not copied.
 */
package com.bralevo.unified.commons.model;

import java.util.List;

public class UserState {
    public final boolean isLoggedIn;
    public final boolean withDeposit;
    public final String userName;
    public final String totalBalance;
    public final List<Balance> splitBalances;

    public UserState(boolean isLoggedIn, boolean withDeposit, String userName, String totalBalance, List<Balance> splitBalances) {
        this.isLoggedIn = isLoggedIn;
        this.withDeposit = withDeposit;
        this.userName = userName;
        this.totalBalance = totalBalance;
        this.splitBalances = splitBalances;
    }
}
