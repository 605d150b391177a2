/*
 * Drives the automatic login and what follows it. The setters must run before onCreate, which
 * starts a login with the first non-empty credential, or with cookies, unless the model shows a
 * login has already run. Between onResume and onPause it listens to the user service's login
 * events and replays the latest one. Each event goes to setLoginState, which saves the state in
 * the model and then shows progress, the terms dialog or the next screen.
 */
package com.bralevo.unified.login.autologin;

import android.os.Handler;
import android.text.TextUtils;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.ui.BasePresenter;
import com.bralevo.utils.Utils;

import rx.Subscription;
import rx.functions.Action1;

public class AutoLoginPresenter extends BasePresenter<AutoLoginContract.View, AutoLoginContract.Navigator> implements AutoLoginContract.Presenter {

    private final MiddleLayer middleLayer;

    private String username;
    private String password;
    private String temptoken;
    private String externalToken;
    private GameInfo gameInfo;
    private boolean openCashier;
    private String redirectUrl;
    private boolean trackRegistration;

    private AutoLoginContract.ViewModel model;

    private Subscription loginEventSubscription;
    /**
     * Latest event replayed in onResume; the subscription skips that same object so it is handled
     * only once.
     */
    private LoginEvent handledLoginEvent;

    public AutoLoginPresenter(AutoLoginContract.View view, AutoLoginContract.Navigator navigator,
                              MiddleLayer middleLayer, AutoLoginContract.ViewModel model) {
        super(view, navigator);
        this.middleLayer = middleLayer;
        this.model = model;
    }

    @Override
    public void onCreate() {

        UserService userService = middleLayer.getUserService();

        // Any other saved state, such as Loading or LoggedIn after recreation, means a login
        // already ran, so no new one is started.
        if (model.getLoginState() == null || model.getLoginState() == LoginState.LoggedOut) {

            // Example: an empty password with a non-empty temp token calls loginByTempToken; with
            // all three empty, the cookies are used.
            if (!TextUtils.isEmpty(password))
                userService.login(username, password);
            else if (!TextUtils.isEmpty(temptoken))
                userService.loginByTempToken(username, temptoken);
            else if (!TextUtils.isEmpty(externalToken))
                userService.loginByExternalToken(username, externalToken);
            else
                userService.loginWithCookies(username);
        }
    }

    @Override
    public void onResume() {

        // Events are only handled while resumed; of those sent before (the login starts in
        // onCreate, and a quick answer comes first), the latest is handled here once.
        loginEventSubscription = middleLayer.getUserService().getLoginEventObservable().subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {

                // The comparison is by identity, so only the object replayed below is skipped.
                if (loginEvent != handledLoginEvent)
                    setLoginState(loginEvent);
            }
        });
        LoginEvent latest = middleLayer.getUserService().getLatestLoginEvent();
        // The latest event is replayed only when its state differs from the model's: if the model
        // already holds LoggedIn and the latest event is LoggedIn, there is no second navigation.
        if (latest != null && latest.loginState != model.getLoginState()) {
            handledLoginEvent = latest;
            // posted, as the screen is resumed within a fragment transaction
            new Handler().post(() -> setLoginState(latest));
        }
    }

    @Override
    public void onPause() {
        // Events sent while paused are not handled; the next onResume replays only the latest one.
        loginEventSubscription.unsubscribe();
    }

    @Override
    public void setLoginData(String username, String password, String temptoken, String externalToken) {
        this.username = username;
        this.password = password;
        this.temptoken = temptoken;
        this.externalToken = externalToken;
    }

    @Override
    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public void acceptTermsAndConditions(boolean accepted) {
        UserService userService = middleLayer.getUserService();

        // Accepting lets the service go on and shows progress; declining logs out and closes this
        // screen.
        if (accepted) {
            userService.acceptTermsAndConditions();
            view.setProgressIndicator(true);
        } else {
            userService.forceLogout();
            navigator.closeCurrentScreen();
        }
    }

    @Override
    public void setOpenCashier(boolean openCashier) {
        this.openCashier = openCashier;
    }
    @Override
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void setTrackRegistration(boolean trackRegistration) {
        this.trackRegistration = trackRegistration;
    }

    private void setLoginState(LoginEvent loginEvent) {

        // The state is saved first, so the comparison in onResume and the saved instance state
        // both see this event.
        model.setLoginState(loginEvent.loginState);

        switch (loginEvent.loginState) {
            case Loading:
                view.setProgressIndicator(true);
                break;
            case LoggedIn:
                navigator.removeAutoLoginScreen();

                // The game starts first if one is given, and one of deposit, redirect or main
                // screen still follows.
                if (gameInfo != null) {

                    LaunchGameParams launchParams = new LaunchGameParams().gameId(gameInfo.getId());

                    navigator.runGame(launchParams);
                }

                // The cashier takes priority over the redirect url, which takes priority over the
                // main screen.
                if (openCashier)
                    navigator.showDeposit();
                else if (!TextUtils.isEmpty(redirectUrl))
                    navigator.navigateToRedirectUrl(redirectUrl);
                else
                    navigator.goToMainScreen();

                // Sent on every successful login.
                middleLayer.getAnalytics().sendEvent(Events.just("autologin").withPlaceholder("{username}", username));

                if (trackRegistration) {
                    UserInfo userInfo = middleLayer.getRepository().getUserInfo();
                    String competitionName = userInfo.getLoginCredentials().getUserName();
                    // A null email becomes an empty string; the email is then lowercased and
                    // SHA-256 hashed.
                    String email = userInfo.getEmail() != null ? userInfo.getEmail() : "";
                    middleLayer.getAnalytics().sendEvent(Events.just("on_sign_up")
                            .withPlaceholder("{username}", competitionName)
                            .withPlaceholder("{promoCode}", userInfo.getAdvertiser())
                            .withPlaceholder("{email_sha256}", Utils.hashSHA256(email.toLowerCase())));
                }
                break;
            // Error and LoggedOut both return to the main screen and open the login.
            case Error:
                navigator.goToMainScreen();
                navigator.showLogin();
                break;
            case ShowTermsAndConditions:
                // For this state the event's data carries the terms url.
                view.showTermsAndConditions(loginEvent.data);
                break;
            case LoggedOut:
                navigator.goToMainScreen();
                navigator.showLogin();
                break;
            case ForceUpdate:
                navigator.navigateToForceUpdateScreen();
                break;
        }
    }
}
