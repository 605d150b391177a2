/*
 * Defines the two sides of the change-password screen. The presenter receives the three typed
 * passwords, the answer to the terms dialog and the success acknowledgement. It answers through
 * the view with a spinner, a general or per-field error, a success message or terms content.
 */
package com.bralevo.unified.login.changepassword;

import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

public interface ChangePasswordContract {
    interface View extends IView {
        void setProgressIndicator(boolean visible);

        void showError(final String message);

        void showOldPasswordError(final String message);

        void showNewPasswordError(final String message);

        void showReEnterNewPasswordError(final String message);

        void showSuccessMessage(final String message);

        void showTermsAndConditions(String content);
    }

    interface Presenter extends HeaderContract.Presenter {
        void submitNewPassword(final String oldPassword, final String newPassword, final String reEnterNewPassword);

        void acceptTermsAndConditions(boolean accept);

        void successMessageOkClick();
    }
}
