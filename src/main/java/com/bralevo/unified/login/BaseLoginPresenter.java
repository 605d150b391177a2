package com.bralevo.unified.login;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.userservice.BrokenGames;
import com.bralevo.middle.userservice.BrokenGamesInfo;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.unified.login.fingerprint.FingerprintHelper;

import java.util.Map;

import rx.Subscription;

/**
 * Login flow shared by the login screens: starts the login through the user service, follows its
 * login events while the screen is started, lets the fingerprint helper take over after a
 * successful login, offers broken games, and then leaves the screen for the game, account,
 * cashier, home or menu item it was opened for.
 */
public abstract class BaseLoginPresenter<V extends BaseLoginContract.View, N extends BaseLoginContract.Navigator, M extends BaseLoginContract.Model>
        extends HeaderPresenter<V, N> implements BaseLoginContract.Presenter {

    private final UserService userService;
    private final FingerprintHelper fingerprintHelper;
    private final M model;
    private Subscription loginEventSubscription;
    /**
     * Only events after a login started here are acted on, not the last one replayed on subscribe.
     */
    private boolean loginRequested;
    private String userName = "";
    private String password;
    protected LoginState loginState;

    public BaseLoginPresenter(MiddleLayer middleLayer, FingerprintHelper fingerprintHelper, V view, N navigator, M model) {
        super(view, navigator);
        this.userService = middleLayer.getUserService();
        this.fingerprintHelper = fingerprintHelper;
        this.model = model;
        // The helper is given this presenter so it can finish a login it takes over.
        fingerprintHelper.injectNavigator(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing on every start and dropping on stop means events that arrive while stopped
        // are never handled here.
        subscribeToLoginEvents();
        fingerprintHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loginEventSubscription != null) {
            loginEventSubscription.unsubscribe();
            loginEventSubscription = null;
        }
    }

    @Override
    public void subscribeToLoginEvents() {
        // Any earlier subscription is dropped first, so no event is handled twice.
        if (loginEventSubscription != null) {
            loginEventSubscription.unsubscribe();
        }
        // The events come on the main thread already, in the same turn as the other login handlers',
        // so the screen leaves before the waiting messages a login asks for can show over it.
        loginEventSubscription = userService.getLoginEventObservable()
                .subscribe(this::onLoginEvent);
    }

    private void onLoginEvent(LoginEvent event) {
        // The state is kept even when no login was started here, so subclasses always see the
        // current one.
        loginState = event.loginState;
        if (!loginRequested) {
            return;
        }
        switch (event.loginState) {
            // Loading keeps loginRequested set because the login is still running.
            case Loading:
                view.setProgressIndicator(true);
                break;
            case LoggedIn:
                // Cleared before the fingerprint step so later events, such as a logout, no longer
                // drive this screen.
                loginRequested = false;
                model.setBrokenGamesInfo(event.brokenGamesInfo);
                // A true result means the helper took over and finishes the flow itself; false
                // means the flow ends here.
                if (!fingerprintHelper.processLogin(userName, password)) {
                    onLoginProcessed();
                }
                break;
            // The login stays pending; acceptTermsAndConditions resumes or ends it.
            case ShowTermsAndConditions:
                view.showTermsAndConditions(event.data);
                break;
            case NameVerificationFail:
                loginRequested = false;
                view.setProgressIndicator(false);
                view.showNameVerificationFailDialog();
                break;
            case GamStopSelfExcluded:
                loginRequested = false;
                view.setProgressIndicator(false);
                view.showGamStopSelfExcludedDialog(event.data);
                break;
            case NeedToResetPassword:
                loginRequested = false;
                view.setProgressIndicator(false);
                navigator.showChangePasswordScreen(model.getGame());
                break;
            // Progress is not reset here because the screen is left for the force update screen.
            case ForceUpdate:
                loginRequested = false;
                navigator.navigateToForceUpdateScreen();
                break;
            case Error:
                loginRequested = false;
                view.setProgressIndicator(false);
                // Only the password is cleared, so the user name can be reused on retry.
                view.clearPassword();
                view.showError(event.data);
                break;
            case LoggedOut:
            case Cancel:
                loginRequested = false;
                view.setProgressIndicator(false);
                break;
            default:
                break;
        }
    }

    /**
     * Called once the login and any fingerprint offer are done; broken games are offered first.
     */
    @Override
    public void onLoginProcessed() {
        view.setProgressIndicator(false);
        BrokenGamesInfo brokenGamesInfo = model.getBrokenGamesInfo();
        // The dialog shows only for a non-empty BrokenGames list; any other info, including null,
        // goes straight on.
        if (brokenGamesInfo instanceof BrokenGames && !((BrokenGames) brokenGamesInfo).getGames().isEmpty()) {
            view.showBrokenGamesDialog((BrokenGames) brokenGamesInfo);
        } else {
            leaveAfterLogin();
        }
    }

    @Override
    public void closeLogin() {
        navigator.closeLoginScreen();
    }

    private void leaveAfterLogin() {
        // A model that asks to stay ends the flow here, and nothing is closed or started.
        if (model.stayOnPageAfterLogin()) {
            return;
        }
        // Order matters: a game wins over a tour, and a tour wins over the action. The game is
        // launched with the tour so the tour can continue after it.
        GameInfo game = model.getGame();
        if (game != null) {
            navigator.closeLoginScreen();
            navigator.runGame(new LaunchGameParams().gameId(game.getId())
                    .analyticParams(model.getAnalyticsParams())
                    .gameTour(model.getGameTour()));
            return;
        }
        if (model.getGameTour() != null) {
            navigator.closeLoginScreen();
            navigator.startGameTour(model.getGameTour());
            return;
        }
        switch (model.getAction()) {
            case OpenAccount:
                navigator.closeLoginScreen();
                navigator.showMyAccount();
                break;
            case OpenCashier:
                navigator.closeLoginScreen();
                navigator.showDeposit();
                break;
            // Home opens the main screen without closing the login screen first.
            case Home:
                navigator.startMainScreen();
                break;
            default:
                navigator.closeLoginScreen();
                // The menu item style may be null; the screen is closed either way.
                if (model.getMenuItemStyle() != null) {
                    navigator.fireMenuAction(model.getMenuItemStyle());
                }
                break;
        }
    }

    @Override
    public void doLogin(String userName, String password) {
        // A null or rejected password fails locally and never reaches the user service.
        if (password == null || !model.isPasswordValid(password)) {
            view.setProgressIndicator(false);
            view.showError(I18N.get("LOBBY_ERROR_PERFORMING_LOGIN"));
            return;
        }
        // startLogin must run before the service call, so that events the call emits are already
        // acted on.
        startLogin(userName, password);
        userService.login(userName, password);
    }

    @Override
    public void doLoginByExternalToken(String userName, String token, Map<String, String> customTokens) {
        // Token and cookie logins keep no password, so the fingerprint helper gets null.
        startLogin(userName, null);
        // Without custom tokens, the two-argument overload is used.
        if (customTokens != null) {
            userService.loginByExternalToken(userName, token, customTokens);
        } else {
            userService.loginByExternalToken(userName, token);
        }
    }

    @Override
    public void doLoginByCookies(String userName) {
        startLogin(userName, null);
        userService.loginWithCookies(userName);
    }

    protected void startLogin(String userName, String password) {
        // A null user name is stored as empty.
        this.userName = userName != null ? userName : "";
        this.password = password;
        loginRequested = true;
        view.setProgressIndicator(true);
    }

    @Override
    public void resumeBrokenGame(String gameId) {
        navigator.closeLoginScreen();
        // A broken game resumes without the analytics or tour of the original request.
        navigator.runGame(new LaunchGameParams().gameId(gameId));
    }

    @Override
    public void processBrokenGameLater() {
        // Putting broken games off continues the normal exit from the screen.
        leaveAfterLogin();
    }

    @Override
    public void registrationButtonClicked() {
        navigator.showRegistration(model.getGame());
    }

    @Override
    public void forgotPasswordButtonClicked(String emailAddress) {
        navigator.showForgotPasswordScreen(model.getGame(), emailAddress);
    }

    /**
     * Accepting resumes the login that waits for it; declining logs out and leaves it.
     */
    @Override
    public void acceptTermsAndConditions(boolean isAcceptTermsAndConditions) {
        if (isAcceptTermsAndConditions) {
            userService.acceptTermsAndConditions();
            // The login goes on, so progress shows again until its next event.
            view.setProgressIndicator(true);
        } else {
            // Cleared before logging out so the events that follow no longer drive this screen.
            loginRequested = false;
            userService.forceLogout();
            view.setProgressIndicator(false);
        }
    }

    @Override
    public void setBackButtonLocked(boolean lock) {
        navigator.setBackButtonLocked(lock);
    }
}
