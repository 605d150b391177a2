/*
 * Callbacks a header implements to expose its login, join-now, deposit and balance-popup controls:
 * click listeners to attach, plus commands to show, hide or switch the balance popup buttons.
 */
package com.bralevo.unified.header.subheader;

import android.view.View;

public interface UserStateView {

    void setLoginButtonListener(View.OnClickListener listener);

    void setJoinNowButtonListener(View.OnClickListener listener);

    void setDepositButtonListener(View.OnClickListener listener);

    void setShowBalancePopupListener(View.OnClickListener listener);

    void setShowBalance(boolean isShow);

    void hideBalancePopupButtons();

    void hideDepositButton();

    void showBalancePopupButtons();

    void makeInvisibleBalancePopupButtons();

    void switchToCloseBalancePopupButton();

    void switchToShowBalancePopupButton();
}
