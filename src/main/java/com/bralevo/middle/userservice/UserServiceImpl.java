/*
 * Runs user login, logout and session state, choosing per licensee config between a PAS-based flow
 * and a UMS-only flow. Each login entry point writes into the shared LoginCredentials held by the
 * repository's UserInfo, emits a Loading LoginEvent and builds an RxJava Completable chain of
 * backend steps. On success loginResponseAction1 marks the user logged in; on failure
 * exceptionAction maps the error to a LoginEvent. Results leave through three subjects: UserState,
 * LoginEvent and player info. Network connect and resubscribe events call subscribe(), which sets
 * authService; the casino login step needs it and it stays null until then.
 */
package com.bralevo.middle.userservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.bralevo.casino.client.authentication.proxy.api.IAuthenticationService;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.R;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.analytics.statistics.Statistics;
import com.bralevo.middle.cookie.Cookies;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.fingerprint.FingerprintLogin;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.model.config.LicenseeSdkConfig;
import com.bralevo.middle.model.sdk.SdkInfo;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.regulation.LobbyRegulationManager;
import com.bralevo.middle.ums.UmsNoConnectionException;
import com.bralevo.middle.ums.UmsService;
import com.bralevo.middle.ums.message.data.GetPlayerInfoData;
import com.bralevo.middle.update.UpdateManager;
import com.bralevo.middle.userservice.external.ExternalAuthService;
import com.bralevo.middle.userservice.external.GamStopSelfExcludedException;
import com.bralevo.middle.userservice.facebook.Facebook;
import com.bralevo.middle.userservice.login.ChangePasswordException;
import com.bralevo.middle.userservice.login.TermsAndConditionsException;
import com.bralevo.middle.userservice.login.UserAuthService;
import com.bralevo.middle.userservice.nickname.NicknameManager;
import com.bralevo.middle.userservice.nickname.NicknameManagerImpl;
import com.bralevo.middle.userservice.pas.Pas;
import com.bralevo.system.common.types.api.constants.GameServerConstants;
import com.bralevo.system.common.types.api.game.GameMode;
import com.bralevo.system.gateway.security.authentication.messages.LoginErrorResponse;
import com.bralevo.system.gateway.security.authentication.messages.LoginResponse;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_UMSLogoutNotification;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.game.user.UserGameService;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.BalanceState;
import com.bralevo.unified.commons.model.LoginCredentials;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.commons.model.UserState;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class UserServiceImpl implements UserService {

    /**
     * Compared with the server's error text in getErrorMessage; the code must match as well for
     * the text to be replaced.
     */
    private static final String ERROR_ALREADY_LOGIN = "ERR_ALREADY_LOGIN";
    /**
     * Matched case-insensitively against SDK names in initSdks.
     */
    private static final String FACEBOOK_SDK = "Facebook";

    /**
     * Passed to authService.logout in backendLogout; this class only ever sends
     * LOGOUT_CLOSE_THIS_SESSION_TYPE.
     */
    public static final int LOGOUT_CLOSE_THIS_SESSION_TYPE = 0;
    public static final int LOGOUT_CLOSE_ALL_SESSIONS_TYPE = 1;

    private final UserGameService userGameService;
    private final NicknameManager nicknameManager;
    private final WaitingMessagesManager.OnBeforeLogoutCallback beforeLogoutCallback;
    private final Context context;
    private final LobbyRegulationManager regulationManager;

    private LoginState currentState;
    /**
     * Set by the constructor's subscription to loginEventSubject, so it holds the last emitted
     * event, or null before the first one.
     */
    private LoginEvent latestLoginEvent;

    private Network network;
    private Cookies cookies;
    /**
     * Casino gateway service taken from the current network manager in subscribe(); it is null
     * until the first connect or resubscribe event, which is why backendLogout checks it.
     */
    private IAuthenticationService authService;
    private UmsService umsService;
    private Repository repository;
    private Analytics analytics;
    private BalanceManager balanceManager;
    private GetUrls getUrls;
    private UpdateManager updateManager;
    private Statistics statistics;
    /**
     * PAS client used for PAS logins, token requests, forgot/change password and every logout
     * path, whether or not PAS is enabled for the licensee.
     */
    private UserAuthService pasLogin;
    private Facebook facebook;
    private ExternalAuthService externalAuthService;
    private FingerprintLogin fingerprintLogin;
    private CredentialPolicy credentialPolicy;

    /**
     * A BehaviorSubject replays the latest UserState to each new subscriber; getUserState builds
     * one on the spot when nothing has been emitted yet.
     */
    private BehaviorSubject<UserState> userStateEventSubject = BehaviorSubject.create();
    /**
     * A PublishSubject gives late subscribers no past events, so latestLoginEvent keeps the most
     * recent one for callers that need it.
     */
    private PublishSubject<LoginEvent> loginEventSubject = PublishSubject.create();
    private PublishSubject<GetPlayerInfoData> playerInfoDataPublishSubject = PublishSubject.create();

    /**
     * Set at construction and moved forward in loginResponseAction1 only when the user goes from
     * logged out to logged in, so re-logins keep the original session start.
     */
    long lastUserSessionStartTime = System.currentTimeMillis();

    /**
     * Wires collaborators and subscribes to network and balance streams; these subscriptions live
     * as long as this instance and are never unsubscribed here.
     */
    public UserServiceImpl(Context context, Network network, UmsService umsService, Cookies cookies,
                           MultiDomain multiDomain, Repository repository, Analytics analytics,
                           Statistics statistics, GetUrls getUrls, UpdateManager updateManager,
                           LobbyRegulationManager regulationManager,
                           UserGameService userGameService, WaitingMessagesManager.OnBeforeLogoutCallback beforeLogoutCallback,
                           FingerprintLogin fingerprintLogin, MiddleLayer middleLayer) {

        this.context = context;
        this.network = network;
        this.umsService = umsService;
        this.cookies = cookies;
        this.repository = repository;
        this.analytics = analytics;
        this.regulationManager = regulationManager;
        this.getUrls = getUrls;
        this.statistics = statistics;
        this.balanceManager = new BalanceManager(context, repository, analytics);
        this.updateManager = updateManager;
        this.userGameService = userGameService;
        this.credentialPolicy = new CredentialPolicy();
        this.nicknameManager = new NicknameManagerImpl(network);

        // Pas is given the analytics from middleLayer rather than the analytics constructor
        // argument.
        this.pasLogin = new Pas(cookies, network.getNetworkConfiguration(), multiDomain, repository,
                credentialPolicy, middleLayer.getAnalytics());

        this.beforeLogoutCallback = beforeLogoutCallback;
        this.fingerprintLogin = fingerprintLogin;

        facebook = Facebook.getInstance(context.getString(R.string.facebook), analytics, middleLayer);
        facebook.init();

        externalAuthService = new ExternalAuthService(getUrls);

        // On each new connection the balance is cleared first, then subscribe() re-registers
        // handlers and services on the network manager that is current at that moment.
        network.getConnectEventObservable().subscribe(aVoid -> {
            balanceManager.onLogout();
            subscribe();
        });

        network.getReSubscribeEventObservable().subscribe(aVoid -> subscribe());

        // Every balance change re-emits a full UserState, so subscribers get the new totals
        // together with the login flag and user name.
        balanceManager.getBalanceStateObservable().subscribe(balanceState ->
                userStateEventSubject.onNext(createUserState(repository.getUserInfo()))
        );

        // Caches each login event for getLatestLoginEvent.
        loginEventSubject.subscribe(loginEvent -> latestLoginEvent = loginEvent);
    }

    /**
     * Binds to whichever NCNetworkManager the network currently holds. It fetches the casino
     * authentication service, registers both logout notification handlers and pushes the current
     * UserState. Then it lets the balance and regulation managers attach to the same manager, so
     * everything follows a reconnect together.
     */
    private void subscribe() {
        NCNetworkManager networkManager = network.getNetworkManager();
        authService = networkManager.getServiceImplementation(IAuthenticationService.class);
        networkManager.registerEventHandler(logoutNotificationHandler, LogoutNotification.class);
        networkManager.registerEventHandler(umsLogoutNotificationIEventHandler, UMSGW_UMSLogoutNotification.class);
        userStateEventSubject.onNext(createUserState(repository.getUserInfo()));
        balanceManager.subscribe(networkManager);
        regulationManager.subscribe(networkManager);
    }

    @Override
    public void login(String userName, String password) {
        // Credentials are written before the network check, so a failed attempt still leaves the
        // new name and password in UserInfo for a later reLogin or terms acceptance.
        UserInfo userInfo = repository.getUserInfo();
        LoginCredentials loginCredentials = userInfo.getLoginCredentials();
        loginCredentials.setLoginName(userName);
        loginCredentials.setPassword(password);
        // Clearing the pass token stops a token from an earlier session being reused with new
        // credentials.
        loginCredentials.setPassToken(null);

        loginEventSubject.onNext(new LoginEvent(LoginState.Loading));
        // The PAS choice inside the lambda is made after the connection check succeeds.
        // checkForceUpdate runs the version check only after the auth steps complete, and all of
        // it runs on the io scheduler.
        Completable login = checkForceUpdate(network.checkNetworkConnection()
                .flatMapCompletable(aVoid -> isPassEnabled() ? loginWithPAS(loginCredentials) : loginWithoutPAS(loginCredentials))
                .subscribeOn(Schedulers.io()));

        // After auth, predefined URLs load, killGameSessions runs once they complete, then broken
        // games are fetched; the BrokenGamesInfo goes to loginResponseAction1. An error in any
        // step goes to exceptionAction.
        login.andThen(getUrls.loadPredefinedUrls())
                .doOnCompleted(killGameSessions)
                .andThen(userGameService.getBrokenGames(true))
                .subscribe(loginResponseAction1, exceptionAction);
    }

    /**
     * A successful Facebook login continues through loginByExternalToken, which emits a second
     * Loading event. A Facebook error is emitted straight as an Error event, bypassing
     * handleException and the failed_login analytics.
     */
    @Override
    public void loginViaFacebook(Activity activity) {
        loginEventSubject.onNext(new LoginEvent(LoginState.Loading));

        facebook.doLogin(activity)
                .subscribe(
                        loginResult -> loginByExternalToken(loginResult.getUserName(), loginResult.getSessionToken()),
                        throwable -> loginEventSubject.onNext(new LoginEvent(LoginState.Error, throwable.getLocalizedMessage()))
                );
    }

    @Override
    public Single<Facebook.FacebookLoginResult> facebookRegistration(Activity activity) {
        return facebook.doRegistration(activity);
    }

    @Override
    public void loginByTempToken(String userName, String token) {
        UserInfo userInfo = repository.getUserInfo();

        // The temp token is stored as the UMS auth token; in the PAS path loginWithPAS passes it
        // to pasLogin.login as its third argument.
        LoginCredentials loginCredentials = userInfo.getLoginCredentials();
        loginCredentials.setLoginName(userName);
        loginCredentials.setPassword(null);
        loginCredentials.setUmsAuthToken(token);

        loginEventSubject.onNext(new LoginEvent(LoginState.Loading));

        // The isPassEnabled() and getLoginCredentials() calls in the andThen arguments run when
        // this chain is assembled, at call time. Only the one inside flatMapCompletable runs after
        // the network check. With PAS enabled every later step is Completable.complete(), because
        // loginWithPAS already covers them.
        Completable login = checkForceUpdate(network.checkNetworkConnection()
                .flatMapCompletable(aVoid -> isPassEnabled() ? loginWithPAS(loginCredentials) : umsService.loginWithTempToken(getLoginCredentials()))
                .andThen(isPassEnabled() ? Completable.complete() : updatePlayerInfo())
                .andThen(isPassEnabled() ? Completable.complete() : umsService.getAuthToken(getLoginCredentials()))
                .andThen(isPassEnabled() ? Completable.complete() : loginToCasinoWithToken(getLoginCredentials()))
                .subscribeOn(Schedulers.io()));

        login.andThen(getUrls.loadPredefinedUrls())
                .doOnCompleted(killGameSessions)
                .andThen(userGameService.getBrokenGames(true))
                .subscribe(loginResponseAction1, exceptionAction);
    }

    @Override
    public void loginByExternalToken(String userName, String externalToken) {
        loginByExternalToken(userName, externalToken, new HashMap<>());
    }

    /**
     * Unlike login(), this path has no force-update check, no predefined URL load and no
     * killGameSessions; the whole chain, network check included, runs on the io scheduler.
     */
    @Override
    public void loginByExternalToken(String userName, String externalToken, Map<String, String> customTokens) {
        UserInfo userInfo = repository.getUserInfo();

        LoginCredentials loginCredentials = userInfo.getLoginCredentials();
        loginCredentials.setLoginName(userName);
        loginCredentials.setPassword(null);
        loginCredentials.setExternalToken(externalToken);
        // Custom tokens are added to the shared credentials, so they stay there for later logins
        // until the credentials are reset on logout.
        loginCredentials.addCustomTokens(customTokens);

        loginEventSubject.onNext(new LoginEvent(LoginState.Loading));

        Completable login = network.checkNetworkConnection()
                .flatMapCompletable(aVoid -> isPassEnabled() ? loginWithPAS(loginCredentials) : loginWithoutPAS(loginCredentials));

        login.andThen(userGameService.getBrokenGames(true))
                .subscribeOn(Schedulers.io())
                .subscribe(loginResponseAction1, exceptionAction);
    }

    /**
     * Always takes the cookie-based PAS path regardless of the licensee PAS flag, and sets no
     * password.
     */
    @Override
    public void loginWithCookies(String userName) {
        UserInfo userInfo = repository.getUserInfo();
        LoginCredentials loginCredentials = userInfo.getLoginCredentials();
        loginCredentials.setLoginName(userName);

        loginEventSubject.onNext(new LoginEvent(LoginState.Loading));

        Completable login = network.checkNetworkConnection()
                .flatMapCompletable(aVoid -> loginWithCookies(loginCredentials));

        login.andThen(userGameService.getBrokenGames(true))
                .subscribeOn(Schedulers.io())
                .subscribe(loginResponseAction1, exceptionAction);
    }

    /**
     * Reuses the credentials left by the login attempt that failed with a terms exception;
     * handleTermsAndConditionsExceptions calls this directly when the regulation config skips the
     * dialog.
     */
    @Override
    public void acceptTermsAndConditions() {
        loginEventSubject.onNext(new LoginEvent(LoginState.Loading));
        LoginCredentials loginCredentials = getLoginCredentials();

        // After acceptance, the non-PAS branch reads the terms version reference saved in UserInfo
        // when the terms exception was handled.
        checkForceUpdate((isPassEnabled() ? acceptTermsAndConditionsWithPAS(loginCredentials) : acceptTermsAndConditionsWithoutPAS(loginCredentials))
                .subscribeOn(Schedulers.io()))
                .andThen(getUrls.loadPredefinedUrls())
                .andThen(userGameService.getBrokenGames(true))
                .subscribe(loginResponseAction1, exceptionAction);
    }

    @Override
    public Completable restoreUsername(String dateOfBirth, String email) {
        return umsService.restoreUsername(dateOfBirth, email);
    }

    @Override
    public void forgotPassword(String userName, String dateOfBirth, String email) {
        // The login name is stored before the request, so a following login screen can reuse it.
        // Success emits ForgotPasswordSuccessResponse and errors go through handleException. The
        // request always goes through pasLogin.
        getLoginCredentials().setLoginName(userName);
        loginEventSubject.onNext(new LoginEvent(LoginState.Loading));
        pasLogin.forgotPassword(userName, dateOfBirth, email)
                .subscribeOn(Schedulers.io())
                .subscribe(forgotPasswordAction, exceptionAction);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        // The new password is written into the shared credentials before the change request, and
        // later steps and any reLogin read that value.
        LoginCredentials loginCredentials = getLoginCredentials();
        loginCredentials.setPassword(newPassword);
        loginEventSubject.onNext(new LoginEvent(LoginState.Loading));
        // After the change, the same token, casino, UMS and player-info sequence as loginWithPAS
        // runs, followed by the force-update check, URL load and broken games.
        checkForceUpdate(pasLogin.changePassword(loginCredentials.getLoginName(), oldPassword, newPassword)
                .andThen(pasLogin.getAuthTokens(loginCredentials))
                .andThen(loginToCasinoWithToken(loginCredentials))
                .andThen(umsService.loginWithTempToken(loginCredentials))
                .andThen(updatePlayerInfo())
                .subscribeOn(Schedulers.io()))
                .andThen(getUrls.loadPredefinedUrls())
                .andThen(userGameService.getBrokenGames(true))
                .subscribe(loginResponseAction1, exceptionAction);
    }

    /**
     * Reads the logged-in flag before logout() clears it. When that flag was set, the local reset
     * runs at once, even though a connected backendLogout also schedules one asynchronously, so
     * the reset can happen twice.
     */
    @Override
    public void forceLogout() {
        boolean wasLoggedIn = repository.getUserInfo().isLoggedIn();

        logout();

        if (wasLoggedIn) {
            switchStateToLoggedOut();
        }
    }

    /**
     * Clearing the flag first makes repeated calls no-ops. Offline, only the PAS logout runs, and
     * it blocks the calling thread through await(), before the local state is reset.
     */
    @Override
    public void logout() {
        if (repository.getUserInfo().isLoggedIn()) {
            repository.getUserInfo().setLoggedOut();
            if (beforeLogoutCallback != null) {
                beforeLogoutCallback.onBeforeLogout();
            }
            if (network.isConnected()) {
                backendLogout();
            } else {
                pasLogin.logout().await();
                switchStateToLoggedOut();
            }
        }
    }

    /**
     * Sends the casino logout when the service exists and waits on the PAS logout. The external
     * logout is fired without waiting. Without a device connection the local reset happens
     * immediately. Otherwise the UMS logout and URL reload run first, and the reset follows on the
     * main thread whether they succeed or fail.
     */
    private void backendLogout() {
        if (authService != null) {
            authService.logout(LOGOUT_CLOSE_THIS_SESSION_TYPE);
        }
        pasLogin.logout().await();
        externalAuthService.logout().subscribe();

        if (!AndroidUtils.hasConnection(context)) {
            switchStateToLoggedOut();
            return;
        }

        umsService.logout()
                .andThen(getUrls.loadPredefinedUrls())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::switchStateToLoggedOut, throwable -> switchStateToLoggedOut());
    }

    /**
     * The credentials are reset before the UserState is built, so the emitted state carries the
     * cleared user name. Cookies and the PAS session are cleared before subscribers hear
     * LoggedOut.
     */
    private void switchStateToLoggedOut() {
        UserInfo userInfo = repository.getUserInfo();
        userInfo.setLoggedOut();
        getLoginCredentials().reset();
        statistics.onSessionEnd();
        analytics.sendEvent(Events.just("on_logout"));
        cookies.clear();
        pasLogin.logout().await();
        regulationManager.onLogout();
        userStateEventSubject.onNext(createUserState(userInfo));
        loginEventSubject.onNext(new LoginEvent(LoginState.LoggedOut));
        balanceManager.onLogout();
        fingerprintLogin.resetFingerprintState();
    }

    /**
     * Returns a cold Completable that the caller must subscribe to. doOnSuccess and doOnError
     * still run the shared handlers, so LoginEvent subscribers and the returned Completable both
     * learn the outcome.
     */
    @Override
    public Completable reLogin() {
        LoginCredentials loginCredentials = getLoginCredentials();
        // Without PAS this repeats the full password login, using whatever name and password
        // remain in the shared credentials.
        return checkForceUpdate(isPassEnabled() ? reLoginWithPAS(loginCredentials) : reLoginWithoutPAS(loginCredentials))
                .andThen(getUrls.loadPredefinedUrls())
                .andThen(userGameService.getBrokenGames(true))
                .doOnSuccess(loginResponseAction1)
                .doOnError(exceptionAction)
                .toCompletable()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> getCasinoAuthPassToken() {
        return pasLogin.getSessionTokenCasinoAuth();
    }

    @Override
    public Single<String> getLiveTempToken() {
        return pasLogin.getLiveToken();
    }

    @Override
    public Single<String> getLive2TempToken() {
        // This is the only token getter here that branches on the PAS flag; the others always ask
        // pasLogin.
        return repository.getLicenseeEnvironmentConfig().isPassEnabled() ? pasLogin.getSessionTokenLive2() : umsService.getLive2Token();
    }

    @Override
    public Single<String> getHtmlTempToken() {
        return pasLogin.getHtmlTempToken();
    }

    @Override
    public Single<String> getCashierPassToken() {
        return pasLogin.getCashierTempToken();
    }

    @Override
    public Single<String> getWebChatTempToken() {
        return pasLogin.getWebChatTempToken();
    }

    @Override
    public Observable<UserState> getUserStateObservable() {
        // Buffering keeps every state update for slow subscribers; delivery is on the Android main
        // thread.
        return userStateEventSubject.onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public UserState getUserState() {
        UserState lastUserState = userStateEventSubject.getValue();
        if (lastUserState == null) {
            lastUserState = createUserState(repository.getUserInfo());
        }
        return lastUserState;
    }

    @Override
    public Observable<LoginEvent> getLoginEventObservable() {
        // Keeps only the newest login event if the subscriber falls behind, so intermediate
        // Loading events can be dropped.
        return loginEventSubject.onBackpressureLatest().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<GetPlayerInfoData> getPlayerInfoObservable() {
        return playerInfoDataPublishSubject.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BalanceState> getGameBalanceStateObservable() {
        return balanceManager.getGameBalanceStateObservable();
    }

    @Override
    public NicknameManager getNicknameManager() {
        return nicknameManager;
    }

    @Override
    public void getRealGameBalance() {
        // Asks for a single balance named casino_gaming_balance from the UMS authentication
        // service, a different interface from the casino one held in authService. This method does
        // not handle the reply.
        ArrayList<String> balances = new ArrayList<>();
        balances.add("casino_gaming_balance");
        network.getNetworkManager()
                .getServiceImplementation(com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService.class)
                .getDynamicBalances(balances);
    }

    @Override
    public String formatMoney(long amountInCents) {
        return balanceManager.formatMoney(amountInCents);
    }

    @Override
    public void initSdks(LicenseeSdkConfig sdkConfig) {
        // Each entry whose name matches sets the Facebook application id and initializes the SDK
        // with the application context; a second matching entry repeats this with its own id.
        for (SdkInfo sdkInfo : sdkConfig.getSdks()) {
            if (FACEBOOK_SDK.equalsIgnoreCase(sdkInfo.getName())) {
                FacebookSdk.setApplicationId(sdkInfo.getId());
                FacebookSdk.sdkInitialize(context.getApplicationContext());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebook.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isPassEnabled() {
        return repository.getLicenseeEnvironmentConfig().isPassEnabled();
    }

    /**
     * Order matters: the PAS login, then token retrieval into the credentials, then the casino
     * login, which reads the casino auth token. The UMS temp-token login and player info refresh
     * come last.
     */
    private Completable loginWithPAS(LoginCredentials loginCredentials) {
        return pasLogin.login(loginCredentials.getLoginName(), loginCredentials.getPassword(), loginCredentials.getUmsAuthToken(), loginCredentials.getExternalToken())
                .andThen(pasLogin.getAuthTokens(loginCredentials))
                .andThen(loginToCasinoWithToken(loginCredentials))
                .andThen(umsService.loginWithTempToken(loginCredentials))
                .andThen(updatePlayerInfo());
    }

    /**
     * The UMS password login comes first, then player info. The UMS auth token is fetched before
     * the casino login, which needs it.
     */
    private Completable loginWithoutPAS(LoginCredentials loginCredentials) {
        return umsService.loginWithPassword(loginCredentials)
                .andThen(updatePlayerInfo())
                .andThen(umsService.getAuthToken(loginCredentials))
                .andThen(loginToCasinoWithToken(loginCredentials));
    }

    private Completable loginWithCookies(LoginCredentials loginCredentials) {
        // The flag is set on the PAS client before the deferred token request, so getAuthTokens
        // runs in cookie mode when the chain is subscribed.
        pasLogin.setLoginWithCookies(true);

        return Completable.defer(() -> pasLogin.getAuthTokens(loginCredentials))
                .andThen(loginToCasinoWithToken(loginCredentials))
                .andThen(umsService.loginWithTempToken(loginCredentials))
                .andThen(updatePlayerInfo());
    }

    private Completable acceptTermsAndConditionsWithPAS(LoginCredentials loginCredentials) {
        return pasLogin.acceptTermsAndConditions()
                .andThen(pasLogin.getAuthTokens(loginCredentials))
                .andThen(loginToCasinoWithToken(loginCredentials))
                .andThen(umsService.loginWithTempToken(loginCredentials))
                .andThen(updatePlayerInfo());
    }

    /**
     * Sends the terms version reference saved by handleTermsAndConditionsExceptions, then repeats
     * the UMS token and casino login steps.
     */
    private Completable acceptTermsAndConditionsWithoutPAS(LoginCredentials loginCredentials) {
        return umsService.acceptTermsAndConditions(loginCredentials, repository.getUserInfo().getTcVersionReference())
                .andThen(umsService.getAuthToken(loginCredentials))
                .andThen(loginToCasinoWithToken(loginCredentials));
    }

    private Completable reLoginWithPAS(LoginCredentials loginCredentials) {
        return pasLogin.getAuthTokens(loginCredentials)
                .andThen(loginToCasinoWithToken(loginCredentials))
                .andThen(umsService.loginWithTempToken(loginCredentials))
                .andThen(updatePlayerInfo());
    }

    private Completable reLoginWithoutPAS(LoginCredentials loginCredentials) {
        return loginWithoutPAS(loginCredentials);
    }

    private LoginCredentials getLoginCredentials() {
        UserInfo userInfo = repository.getUserInfo();
        return userInfo.getLoginCredentials();
    }

    /**
     * Maps each failure to one LoginEvent state. Only connection failures and the generic fallback
     * send failed_login analytics. For example, an exception with an empty or null message becomes
     * an Error carrying the localized LOBBY_SOMETHING_WENT_WRONG_MESSAGE text.
     */
    private void handleException(Throwable ex) {
        if (ex instanceof TermsAndConditionsException) {
            handleTermsAndConditionsExceptions((TermsAndConditionsException) ex);

        } else if (ex instanceof ChangePasswordException) {
            loginEventSubject.onNext(new LoginEvent(LoginState.NeedToResetPassword, ex.getMessage()));

        } else if (ex instanceof IOException || ex instanceof UmsNoConnectionException) {

            loginEventSubject.onNext(new LoginEvent(LoginState.Error, I18N.get("LOBBY_NO_INTERNET_MESSAGE")));
            analytics.sendEvent(Events.just("failed_login"));

        } else if (ex instanceof UpdateManager.ForceUpdateAvailableException) {
            loginEventSubject.onNext(new LoginEvent(LoginState.ForceUpdate, ex.getMessage()));
        } else if (ex instanceof GamStopSelfExcludedException) {
            loginEventSubject.onNext(new LoginEvent(LoginState.GamStopSelfExcluded, ex.getMessage()));

        } else {
            String message = TextUtils.isEmpty(ex.getMessage()) ? I18N.get("LOBBY_SOMETHING_WENT_WRONG_MESSAGE") : ex.getMessage();
            loginEventSubject.onNext(new LoginEvent(LoginState.Error, message));
            analytics.sendEvent(Events.just("failed_login"));
        }
    }

    private void handleTermsAndConditionsExceptions(TermsAndConditionsException ex) {
        // When the regulation config skips the dialog, acceptance starts at once as a new chain
        // with its own Loading event. Otherwise the version reference is kept for
        // acceptTermsAndConditionsWithoutPAS and the terms URL is sent to the UI.
        if (repository.getRegulationConfig().isSkipTermsAndConditionsDialog()) {
            acceptTermsAndConditions();
        } else {
            repository.getUserInfo().setTcVersionReference(ex.getVersionReference());
            loginEventSubject.onNext(new LoginEvent(LoginState.ShowTermsAndConditions, ex.getUrl()));
        }
    }

    /**
     * Deferring delays reading the network manager, authService and the casino auth token until
     * subscription, after earlier steps have filled them in. The secret key and currency from the
     * response are kept in the credentials; loginResponseAction1 later copies the currency into
     * the balance info.
     */
    private Completable loginToCasinoWithToken(final LoginCredentials loginCredentials) {
        return Completable.defer(() -> loginToCasinoWithToken(network.getNetworkManager(), authService, loginCredentials.getLoginName(),
                loginCredentials.getCasinoAuthToken()).flatMapCompletable(loginResponse -> {
                    loginCredentials.setSecretKey(loginResponse.getToken().getSecretKey());
                    loginCredentials.setCurrencyId(loginResponse.getToken().getCurrency());
                    return Completable.complete();
                }));
    }

    private Single<LoginResponse> loginToCasinoWithToken(final NCNetworkManager networkManager, final IAuthenticationService authenticationService,
                                                         final String loginName, final String casinoAuthToken) {
        // Turns the gateway's event-based reply into a Single. It has no timeout of its own and
        // finishes only when a LoginResponse or LoginErrorResponse event arrives.
        return Single.create(new Single.OnSubscribe<LoginResponse>() {

            // Fields on the OnSubscribe let each handler remove the other once either reply
            // arrives.
            private IEventHandler<LoginErrorResponse> errorHandler;
            private IEventHandler<LoginResponse> successHandler;

            @Override
            public void call(final SingleSubscriber<? super LoginResponse> singleSubscriber) {
                // Start time for the multi-step success analytics event, which measures from
                // request to response.
                final long eventStartTime = System.currentTimeMillis();
                successHandler = new IEventHandler<LoginResponse>() {
                    @Override
                    public void onEvent(LoginResponse event) {
                        // Both handlers are removed before the result is delivered, so one request
                        // yields exactly one outcome.
                        networkManager.removeHandler(this, LoginResponse.class);
                        networkManager.removeHandler(errorHandler, LoginErrorResponse.class);
                        singleSubscriber.onSuccess(event);

                        AnalyticsEvent analyticsEvent = Events.multiStepEvent("ogw_system_login_request_success", eventStartTime)
                                .withPlaceholder("{flowId}", getFlowId())
                                .withPlaceholder("{targetHost}", networkManager.getConnector().getHostAddress().getHostName())
                                .withPlaceholder("{targetIp}", networkManager.getConnector().getHostAddress().getHostAddress());
                        analytics.sendEvent(analyticsEvent);
                        sendStats(authenticationService);
                    }
                };
                errorHandler = new IEventHandler<LoginErrorResponse>() {
                    @Override
                    public void onEvent(LoginErrorResponse message) {
                        networkManager.removeHandler(this, LoginErrorResponse.class);
                        networkManager.removeHandler(successHandler, LoginResponse.class);
                        // After reporting the error this calls backendLogout directly rather than
                        // logout(), so the backend logout sequence runs even though the user was
                        // never marked logged in.
                        singleSubscriber.onError(new Exception(getErrorMessage(message.getError().getErrorCode(), message.getError().getMessage())));
                        backendLogout();
                    }
                };
                // Handlers are registered before the request is sent, so an immediate reply cannot
                // be missed.
                networkManager.registerEventHandler(successHandler, LoginResponse.class);
                networkManager.registerEventHandler(errorHandler, LoginErrorResponse.class);
                networkManager.setOffline(false);
                // The login name is passed through the credential policy with the licensee config
                // before being sent to the gateway.
                String userName = credentialPolicy.convertUsername(loginName, repository.getLicenseeEnvironmentConfig());
                authenticationService.loginWithToken(userName,
                        casinoAuthToken,
                        repository.getLicenseeEnvironmentConfig().getCasinoName(),
                        GameMode.REAL_MONEY,
                        network.getNetworkConfiguration().getClientVersion(),
                        network.getNetworkConfiguration().getLanguage(),
                        network.getNetworkConfiguration().getDeviceId(),
                        network.getNetworkConfiguration().getClientPlatform(),
                        network.getNetworkConfiguration().getClientType(),
                        network.getNetworkConfiguration().getMultiDialogSupport(),
                        network.getNetworkConfiguration().getDeliveryPlatform(),
                        network.getNetworkConfiguration().getDeviceFamily(),
                        network.getNetworkConfiguration().getOsName(),
                        false);
            }
        });
    }

    private String getErrorMessage(int code, String message) {
        // Both the code and the text must match. For example, code ERR_ALREADY_LOGIN with text
        // ERR_ALREADY_LOGIN becomes the localized generic message, while the same code with any
        // other text passes the server text through.
        return ((code == GameServerConstants.ERR_ALREADY_LOGIN) && ERROR_ALREADY_LOGIN.equals(message)) ?
                I18N.get("LOBBY_SOMETHING_WENT_WRONG_MESSAGE") : message;
    }

    /**
     * Called after each successful casino login. It sends device facts through statCollect: total
     * memory, the AndroidUtils free-memory figure, processor count, OS release, app version name,
     * the current date as Date.toString() and screen size. All other arguments are constants set
     * in this method.
     */
    private void sendStats(IAuthenticationService authenticationService) {
        Integer memory = AndroidUtils.getTotalMemoryInMb();
        Integer disk = AndroidUtils.getFreeMemoryInMb();
        // Width then height joined by x, for example 1080 and 1920 give 1080x1920.
        String resolution = AndroidUtils.getWidth(context) + "x" + AndroidUtils.getHeight(context);
        String lobbyVersion = AndroidUtils.getVersionName(context);
        String loginDate = new Date().toString();
        int securityLevel = 0;
        String networkLib = "Mobile Native Android";
        String jvShortName = "none";
        String playerId = "";
        int processors = Runtime.getRuntime().availableProcessors();
        String country = "";
        int languageId = 0;
        String operatingSystem = Build.VERSION.RELEASE;
        String clientName = "Android Webview";
        String build = "";

        authenticationService.statCollect(jvShortName,
                processors,
                "",
                "",
                networkLib,
                0,
                memory,
                disk,
                playerId,
                "",
                clientName,
                "",
                languageId,
                operatingSystem,
                resolution,
                lobbyVersion,
                loginDate,
                country,
                securityLevel,
                build);
    }

    private Completable updatePlayerInfo() {
        // Deferred so the request starts only when the chain reaches this step. onErrorComplete
        // swallows any failure, so a player-info error never fails the login. On success the
        // email, advertiser and full data are stored, published and turned into analytics events.
        return Completable.defer(() -> umsService.updatePlayerInfo()
                .doOnSuccess(event -> {
                    repository.getUserInfo().setEmail(event.email);
                    repository.getUserInfo().setAdvertiser(event.advertiser);
                    repository.getUserInfo().setPlayerInfoData(event);
                    playerInfoDataPublishSubject.onNext(event);
                    sendPlayerInfoDataBasedEvents(event);
                })
                .toCompletable()
                .onErrorComplete()
        );
    }

    /**
     * Sends one analytics event per non-null field. The two conversions that can throw are wrapped
     * so that a bad value skips only its own event.
     */
    private void sendPlayerInfoDataBasedEvents(GetPlayerInfoData event) {
        sendEventIfValueNotNull("player_info_advertiser", "{advertiser}", event.advertiser);
        sendEventIfValueNotNull("player_info_banner_id", "{bannerId}", event.bannerId);
        sendEventIfValueNotNull("player_info_client_type", "{clientType}", event.clientType);
        sendEventIfValueNotNull("player_info_currency", "{currency}", event.currency);
        sendEventIfValueNotNull("player_info_frozen", "{frozen}", event.frozen);
        try {
            // A null isInternalPlayer stays null, so no event is sent; any other value is sent as
            // its string form.
            sendEventIfValueNotNull("player_info_is_internal_player", "{isInternalPlayer}",
                    event.isInternalPlayer == null ? null : String.valueOf(event.isInternalPlayer));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendEventIfValueNotNull("player_info_language", "{language}", event.language);
        sendEventIfValueNotNull("player_info_mark_email_verified", "{markEmailVerified}", event.markEmailVerified);
        sendEventIfValueNotNull("player_info_no_bonus", "{noBonus}", event.noBonus);
        sendEventIfValueNotNull("player_info_sex", "{sex}", event.sex);
        try {
            // The parse uses the default locale and time zone and sends epoch milliseconds. A null
            // or differently formatted signupDate throws, is logged, and the remaining events
            // still go out.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            sendEventIfValueNotNull("player_info_signup_date", "{signupDate}",
                    String.valueOf(sdf.parse(event.signupDate).getTime()));
        } catch (Exception e) {
            Logger.e("Signup date is in wrong format. Expected : yyyy-mm-dd HH:MM:SS.FFF but got " + event.signupDate);
            e.printStackTrace();
        }
        sendEventIfValueNotNull("player_info_suspended", "{suspended}", event.suspended);
        sendEventIfValueNotNull("player_info_tc_version", "{tcVersion}", event.tcVersion);
        sendEventIfValueNotNull("player_info_vip_level", "{vipLevel}", event.vipLevel);
        sendEventIfValueNotNull("player_info_want_mail", "{wantMail}", event.wantMail);
        sendEventIfValueNotNull("player_info_custom_01", "{custom01}", event.custom01);
        sendEventIfValueNotNull("player_info_custom_02", "{custom02}", event.custom02);
        sendEventIfValueNotNull("player_info_custom_03", "{custom03}", event.custom03);
        sendEventIfValueNotNull("player_info_custom_04", "{custom04}", event.custom04);
        sendEventIfValueNotNull("player_info_custom_05", "{custom05}", event.custom05);
        sendEventIfValueNotNull("player_info_custom_06", "{custom06}", event.custom06);
        sendEventIfValueNotNull("player_info_custom_07", "{custom07}", event.custom07);
        sendEventIfValueNotNull("player_info_custom_08", "{custom08}", event.custom08);
    }

    private void sendEventIfValueNotNull(String action, String eventField, String value) {
        // Only null is filtered; an empty string is still sent as a placeholder value.
        if (value != null) {
            analytics.sendEvent(Events.just(action).withPlaceholder(eventField, value));
        }
    }

    private Completable checkForceUpdate(Completable login) {
        // The version check is deferred until the login completes. Only
        // ForceUpdateAvailableException is passed on, so handleException can emit ForceUpdate; any
        // other error from the check is treated as success.
        return login.andThen(Completable.defer(() ->
                updateManager.checkAppVersion()
                        .onErrorResumeNext(throwable -> throwable instanceof UpdateManager.ForceUpdateAvailableException ?
                                Completable.error(throwable) :
                                Completable.complete())
        ));
    }

    private UserState createUserState(UserInfo userInfo) {
        // The second UserState argument is always false here; balances are read from the balance
        // manager at the time of the call.
        return new UserState(userInfo.isLoggedIn(), false, userInfo.getLoginCredentials().getUserName(),
                balanceManager.getTotalBalance(), balanceManager.getSplitBalances());
    }

    @Override
    public LoginState getCurrentState() {
        return currentState;
    }

    @Override
    public long getLastUserSessionStartTime() {
        return lastUserSessionStartTime;
    }

    @Override
    public BalanceManager getBalanceManager() {
        return balanceManager;
    }

    @Override
    public String getFlowId() {
        return getPas().getFlowId();
    }

    public UserAuthService getPas() {
        return pasLogin;
    }

    @Override
    public LoginEvent getLatestLoginEvent() {
        return latestLoginEvent;
    }

    /**
     * Instance field initializers run before the constructor body, so these handlers exist before
     * subscribe() registers them. A server logout reloads predefined URLs, then resets local state
     * on the main thread whether or not the reload succeeds.
     */
    private IEventHandler<LogoutNotification> logoutNotificationHandler = new IEventHandler<LogoutNotification>() {
        @Override
        public void onEvent(LogoutNotification logoutNotification) {
            getUrls.loadPredefinedUrls()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UserServiceImpl.this::switchStateToLoggedOut, throwable -> switchStateToLoggedOut());
        }
    };

    /**
     * Same handling as logoutNotificationHandler, for the UMS gateway's logout notification.
     */
    private IEventHandler<UMSGW_UMSLogoutNotification> umsLogoutNotificationIEventHandler = new IEventHandler<UMSGW_UMSLogoutNotification>() {
        @Override
        public void onEvent(UMSGW_UMSLogoutNotification logoutNotification) {
            getUrls.loadPredefinedUrls()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UserServiceImpl.this::switchStateToLoggedOut, throwable -> switchStateToLoggedOut());
        }
    };

    private Action1<Throwable> exceptionAction = this::handleException;
    private Action0 forgotPasswordAction = () -> loginEventSubject.onNext(new LoginEvent(LoginState.ForgotPasswordSuccessResponse));
    /**
     * Runs in login() and loginByTempToken() once predefined URLs have loaded, closing every
     * window game session before broken games are fetched.
     */
    private Action0 killGameSessions = new Action0() {
        @Override
        public void call() {
            userGameService.killAllWindowSessions();
        }
    };
    /**
     * Runs only on success. The session start time moves only on a logged-out to logged-in
     * transition. The UserState is emitted before the LoggedIn event, so state subscribers already
     * see the new balance currency when the login screen reacts.
     */
    private Action1<BrokenGamesInfo> loginResponseAction1 = new Action1<BrokenGamesInfo>() {
        @Override
        public void call(BrokenGamesInfo brokenGamesInfo) {
            LoginCredentials loginCredentials = getLoginCredentials();

            UserInfo userInfo = repository.getUserInfo();
            if (!userInfo.isLoggedIn()) {
                lastUserSessionStartTime = System.currentTimeMillis();
            }
            userInfo.setLoggedIn();
            userInfo.getBalanceInfo().setCurrencyId(loginCredentials.getCurrencyId());
            userStateEventSubject.onNext(createUserState(userInfo));

            loginEventSubject.onNext(new LoginEvent(LoginState.LoggedIn, brokenGamesInfo));

            // A missing email becomes empty, so the sign-in event hashes the lowercased email, or
            // an empty string, with SHA-256.
            String email = userInfo.getEmail() != null ? userInfo.getEmail() : "";
            String loginName = loginCredentials.getLoginName();
            analytics.sendEvent(
                    Events.just("on_sign_in")
                            .withPlaceholder("{username}", loginName)
                            .withPlaceholder("{email_sha256}", Utils.hashSHA256(email.toLowerCase())));

            statistics.onSessionStart(loginName);
        }
    };
}
