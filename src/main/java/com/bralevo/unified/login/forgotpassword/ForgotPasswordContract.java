/*
 * Declares the two sides of the forgot-password screen. The View shows loading, field-level errors
 * and the restore-username outcome. The Presenter takes the password-reset form (user name, date,
 * email), the restore-username form (date, email) and the OK tap on the success message.
 */
package com.bralevo.unified.login.forgotpassword;

import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

public interface ForgotPasswordContract {

    interface View extends IView {

        void setProgressIndicator(boolean active);

        void showError(String errorMessage);

        void showUserNameError(String errorMessage);

        void showDateOfBirthError(String errorMessage);

        void showEmailError(String errorMessage);

        void showRestoreUsernameSuccess(String message);

        void showRestoreUsernameError(String error);

        void showRestoreUsernameEmailError(String error);

        void showRestoreUsernameDateOfBirthError(String error);
    }

    interface Presenter extends HeaderContract.Presenter {

        void submitUserDetails(String userName, String date, String email);

        void sendRestoreUsernameDetails(String date, String email);

        void successMessageOkClick();
    }
}
