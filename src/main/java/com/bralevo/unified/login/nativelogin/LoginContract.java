/*
 * Defines the view and presenter contracts for the native login screen. The presenter receives
 * credential submission, remember-me changes, Facebook login and the yes or no answer on the
 * account check. The view shows field errors, fills in the stored user name and remember-me state,
 * shows the account check screen and toggles the Facebook login option.
 */
package com.bralevo.unified.login.nativelogin;

import android.app.Activity;

import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.login.BaseLoginContract;
import com.bralevo.unified.ui.IView;

public interface LoginContract {
    interface View extends IView, BaseLoginContract.View {
        void showUserNameError(String userNameError);

        void showPasswordError(String passwordError);

        void setUserName(String userName);

        void setRememberMeOption(boolean userProfileSetting);

        /**
         * The answer to this screen comes back through accountCheckYesClicked or
         * accountCheckNoClicked.
         */
        void showAccountCheckScreen();

        void setLoginViaFbVisibility(boolean isFbAccountLinked);
    }

    interface Presenter extends HeaderContract.Presenter, BaseLoginContract.Presenter {
        void login(String userName, String password);

        void rememberMeOptionChanged(boolean option);

        void loginViaFbClicked(Activity activity);

        void accountCheckNoClicked();

        void accountCheckYesClicked(Activity activity);
    }
}
