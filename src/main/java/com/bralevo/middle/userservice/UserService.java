package com.bralevo.middle.userservice;

import android.app.Activity;
import android.content.Intent;

import com.bralevo.middle.model.config.LicenseeSdkConfig;
import com.bralevo.middle.ums.message.data.GetPlayerInfoData;
import com.bralevo.middle.userservice.facebook.Facebook;
import com.bralevo.middle.userservice.nickname.NicknameManager;
import com.bralevo.unified.commons.model.BalanceState;
import com.bralevo.unified.commons.model.UserState;

import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Entry point for login, logout, token and balance operations; login results arrive through the
 * login event stream rather than return values.
 */
public interface UserService {

    void initSdks(LicenseeSdkConfig config);

    /**
     * Synchronous snapshot of the login state; use getLoginEventObservable to follow changes.
     */
    LoginState getCurrentState();

    void forceLogout();

    String getFlowId();

    long getLastUserSessionStartTime();

    Observable<BalanceState> getGameBalanceStateObservable();

    /**
     * Takes an amount as a long and returns it as display text.
     */
    String formatMoney(long money);

    LoginEvent getLatestLoginEvent();

    /**
     * Stream of login events; getLatestLoginEvent gives the most recent one without subscribing.
     */
    Observable<LoginEvent> getLoginEventObservable();

    void login(String username, String password);

    void loginWithCookies(String cookies);

    /**
     * The parameters map carries provider-specific extra fields alongside the token.
     */
    void loginByExternalToken(String authToken, String externalAuthProvider, Map<String, String> parameters);

    void loginByExternalToken(String authToken, String externalAuthProvider);

    void loginByTempToken(String username, String tempSessionToken);

    void logout();

    void changePassword(String password, String repeatPassword);

    void forgotPassword(String username, String email, String securityCode);

    /**
     * Needs an Activity because the login flow starts UI; its result is delivered through
     * onActivityResult.
     */
    void loginViaFacebook(final Activity activity);

    Single<Facebook.FacebookLoginResult> facebookRegistration(Activity activity);

    /**
     * Must be forwarded from the hosting Activity so the Facebook login callbacks complete.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void acceptTermsAndConditions();

    Completable restoreUsername(String firstName, String lastName);

    /**
     * Will relogin user if his {@link com.bralevo.middle.userservice.login.LoginData} exist.
     * @return Completable which will emit error in case relogin wasn't possible or success when player was successfully logged in. It doesn't emit value.
     */
    Completable reLogin();

    /**
     * Current user state; getUserStateObservable emits later changes.
     */
    UserState getUserState();

    Observable<UserState> getUserStateObservable();

    /**
     * Returns temporary token for login to html5 casino games
     */
    Single<String> getHtmlTempToken();

    /**
     * Returns temporary token for login to native casino games
     */
    Single<String> getLiveTempToken();

    /**
     * Returns temporary token for login to native live casino games
     */
    Single<String> getLive2TempToken();

    /**
     * Returns temporary token for login to webchat
     */
    Single<String> getWebChatTempToken();

    /**
     * Returns casinoAuth pass token
     */
    Single<String> getCasinoAuthPassToken();

    Observable<GetPlayerInfoData> getPlayerInfoObservable();

    /**
     * Declared void, so the balance arrives through the balance observables or the balance
     * manager, not as a return value.
     */
    void getRealGameBalance();

    BalanceManager getBalanceManager();

    NicknameManager getNicknameManager();

    Single<String> getCashierPassToken();
}
