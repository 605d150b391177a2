/*
 * Runs the forgot-password and restore-username forms: it checks user input and reports the first
 * problem to the view, hands valid requests to the user service, and turns the results into view
 * updates or navigation. Forgot-password results come back through the user service's login-event
 * stream, which is subscribed in onResume and handled by setState. Restore-username results come
 * from the observable that the request itself returns. Both subscriptions are released in onPause,
 * so that lifecycle pair must bracket any request.
 */
package com.bralevo.unified.login.forgotpassword;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.unified.login.BaseLoginContract;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class ForgotPasswordPresenter extends HeaderPresenter<ForgotPasswordContract.View, BaseLoginContract.Navigator> implements ForgotPasswordContract.Presenter {

    private static final String REGEX_VALID_EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Set only in onResume and dereferenced without a null check in onPause, so onResume must run
     * first.
     */
    private Subscription loginEventSubscription;
    private MiddleLayer middleLayer;
    private GameInfo gameInfo;
    /**
     * Null until the first restore-username request is sent.
     */
    private Subscription restoreUsernameSubscription;

    public ForgotPasswordPresenter(ForgotPasswordContract.View view, BaseLoginContract.Navigator navigator, MiddleLayer middleLayer, GameInfo gameInfo) {
        super(view, navigator);
        this.middleLayer = middleLayer;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onResume() {
        loginEventSubscription = middleLayer.getUserService().getLoginEventObservable().subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                setState(loginEvent);
            }
        });
    }

    @Override
    public void onPause() {
        // Stops login events from reaching setState while the screen is paused.
        loginEventSubscription.unsubscribe();
        // The null check covers a pause with no restore request ever sent; the isUnsubscribed
        // check skips a request that has already finished.
        if (restoreUsernameSubscription != null && !restoreUsernameSubscription.isUnsubscribed()) {
            restoreUsernameSubscription.unsubscribe();
        }
    }

    @Override
    public void submitUserDetails(String userName, String dateOfBirth, String email) {
        if (userName.isEmpty()) {
            view.showUserNameError(I18N.get("LOBBY_ERROR_LOGIN_USER_NAME_EMPTY"));
        } else if (dateOfBirth.isEmpty()) {
            view.showDateOfBirthError(I18N.get("LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH_EMPTY"));
        } else if (email.isEmpty()) {
            view.showEmailError(I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL_EMPTY"));
        } else if (!email.matches(REGEX_VALID_EMAIL)) {
            view.showEmailError(I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL_NOT_VALID"));
        } else {
            view.setProgressIndicator(true);
            // The outcome is not read here; this presenter sees it only through the login events
            // handled in setState.
            middleLayer.getUserService().forgotPassword(userName, dateOfBirth, email);
        }
    }

    @Override
    public void sendRestoreUsernameDetails(String dateOfBirth, String email) {
        if (email.isEmpty()) {
            view.showRestoreUsernameEmailError(I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL_EMPTY"));
        } else if (dateOfBirth.isEmpty()) {
            view.showRestoreUsernameDateOfBirthError(I18N.get("LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH_EMPTY"));
        } else {
            view.setProgressIndicator(true);
            // The subscription is kept so onPause can cancel a request that is still pending.
            restoreUsernameSubscription = middleLayer
                .getUserService().restoreUsername(dateOfBirth, email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action0() {
                                @Override
                                public void call() {
                                    view.showRestoreUsernameSuccess(I18N.get("LOBBY_RESTORE_USERNAME_SUCCESS_MESSAGE"));
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    view.showRestoreUsernameError(I18N.get("LOBBY_RESTORE_USERNAME_ERROR_MESSAGE"));
                                }
                            });
        }
    }

    @Override
    public void successMessageOkClick() {
        navigator.closeCurrentScreen();
    }

    private void setState(LoginEvent loginEvent) {
        // Any login state other than the three handled here is ignored.
        switch (loginEvent.loginState) {
            case Loading:
                view.setProgressIndicator(true);
                break;
            case Error:
                view.showError(I18N.get("LOBBY_FORGOT_PASSWORD_SERVER_ERROR"));
                break;
            case ForgotPasswordSuccessResponse:
                // The forgot-password screen is closed before the change-password screen is opened
                // for the same game info.
                navigator.closeForgotPasswordScreen();
                navigator.showChangePasswordScreen(gameInfo);
                break;
        }
    }
}
