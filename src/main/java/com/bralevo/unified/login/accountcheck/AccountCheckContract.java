/*
 * Defines the yes/no account check screen: a plain view, a presenter that takes the two clicks,
 * and a navigator on the opening screen that gets the answer.
 */
package com.bralevo.unified.login.accountcheck;

import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

public class AccountCheckContract {

    /**
     * Receives the user's answer from the account check screen.
     */

    public interface TargetNavigator {

        void accountCheckYesClicked();

        void accountCheckNoClicked();
    }


    public interface View extends IView {


    }

    public interface Presenter extends HeaderContract.Presenter {

        void yesClicked();

        void noClicked();
    }
}
