/*
 * Handles the account check answer: either button closes this screen through the header navigator
 * and then reports yes or no to the target navigator, so the receiving screen acts after this one
 * has been closed.
 */
package com.bralevo.unified.login.accountcheck;

import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.header.HeaderPresenter;

public class AccountCheckPresenter extends HeaderPresenter<AccountCheckContract.View, HeaderContract.Navigator> implements AccountCheckContract.Presenter {

    /**
     * Receiver of the answer, handed in by the fragment from its target fragment.
     */
    private final AccountCheckContract.TargetNavigator targetNavigator;

    public AccountCheckPresenter(AccountCheckContract.View view, HeaderContract.Navigator navigator,
                                 AccountCheckContract.TargetNavigator targetNavigator) {
        super(view, navigator);
        this.targetNavigator = targetNavigator;
    }
    @Override
    public void yesClicked() {
        navigator.closeCurrentScreen();
        targetNavigator.accountCheckYesClicked();
    }

    @Override
    public void noClicked() {
        navigator.closeCurrentScreen();
        targetNavigator.accountCheckNoClicked();
    }
}
