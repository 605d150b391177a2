/*
 * Validates the three password entries, asks the user service to change the password, and turns
 * that service's login events into view states. Login events are only received between onResume
 * and onPause, while the subscription exists. A LoggedIn event marks the password as changed,
 * shows the success message and from then on disables the back button. Acknowledging that message
 * launches the stored game if there is one and closes both the change-password and login screens.
 * Terms requests from the service are shown in a dialog, and the user's answer is sent back.
 */
package com.bralevo.unified.login.changepassword;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.unified.login.BaseLoginContract;

import rx.Subscription;
import rx.functions.Action1;

public class ChangePasswordPresenter extends HeaderPresenter<ChangePasswordContract.View, BaseLoginContract.Navigator>
        implements ChangePasswordContract.Presenter {
    private MiddleLayer middleLayer;
    private Subscription loginEventSubscription;
    private GameInfo gameInfo;
    private boolean isPasswordChanged;

    public ChangePasswordPresenter(ChangePasswordContract.View view, BaseLoginContract.Navigator navigator, MiddleLayer middleLayer, GameInfo gameInfo) {
        super(view, navigator);
        this.middleLayer = middleLayer;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onResume() {
        // Each resume makes a new subscription. onPause unsubscribes it, so onPause relies on
        // onResume having run first.
        loginEventSubscription = middleLayer.getUserService().getLoginEventObservable().subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {

                setState(loginEvent);
            }
        });
    }

    @Override
    public void onPause() {
        loginEventSubscription.unsubscribe();
    }

    @Override
    public void backButtonClicked() {
        if (!isPasswordChanged) {
            super.backButtonClicked();
        }
    }

    @Override
    public void submitNewPassword(String oldPassword, String newPassword, String reEnterNewPassword) {
        // Checks run in order and stop at the first failure, so only one message appears. Example:
        // old "a" with new and re-entered both empty shows only the new-password error, while new
        // "x" with re-entered "y" gives the general mismatch error.
        if (oldPassword.isEmpty()) {
            view.showOldPasswordError(I18N.get("LOBBY_CHANGE_PASSWORD_ALL_FIELDS_EMPTY"));
        } else if (newPassword.isEmpty()) {
            view.showNewPasswordError(I18N.get("LOBBY_CHANGE_PASSWORD_NEW_PASSWORD_EMPTY"));
        } else if (reEnterNewPassword.isEmpty()) {
            view.showReEnterNewPasswordError(I18N.get("LOBBY_CHANGE_PASSWORD_RE_PASSWORD_EMPTY"));
        } else if (!newPassword.equals(reEnterNewPassword)) {
            view.showError(I18N.get("LOBBY_CHANGE_PASSWORD_PASSWORDS_NOT_EQUAL"));
        } else {
            view.setProgressIndicator(true);

            // No result comes back here. It arrives later as a LoginEvent and is handled by
            // setState.
            middleLayer.getUserService().changePassword(oldPassword, newPassword);
        }
    }

    @Override
    public void acceptTermsAndConditions(boolean accept) {
        // Declining only stops the spinner. Accepting reports to the service and keeps the spinner
        // until the next login event.
        if (accept) {
            middleLayer.getUserService().acceptTermsAndConditions();
            view.setProgressIndicator(true);
        } else {
            view.setProgressIndicator(false);
        }
    }

    @Override
    public void successMessageOkClick() {
        // The game launch is requested before the screens close. Without game info, only the two
        // screens close.
        if(gameInfo != null) {
            navigator.runGame(new LaunchGameParams().gameId(gameInfo.getId()));
        }
        navigator.closeChangePasswordScreen();
        navigator.closeLoginScreen();
    }

    private void setState(LoginEvent loginEvent) {
        // Any other login state leaves the view unchanged.
        switch (loginEvent.loginState) {
            case Loading:
                view.setProgressIndicator(true);
                break;
            case LoggedIn:
                isPasswordChanged = true;
                view.showSuccessMessage(I18N.get("LOBBY_CHANGE_PASSWORD_SUCCESS"));
                break;
            case Error:
                view.showError(I18N.get("LOBBY_FORGOT_PASSWORD_SERVER_ERROR"));
                break;
            case ShowTermsAndConditions:
                view.showTermsAndConditions(loginEvent.data);
                break;
        }
    }
}
