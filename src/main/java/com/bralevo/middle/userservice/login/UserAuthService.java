package com.bralevo.middle.userservice.login;

import com.bralevo.unified.commons.model.LoginCredentials;

import rx.Completable;
import rx.Single;

/**
 * Low-level auth operations returning Rx types; UserService builds on these.
 */
public interface UserAuthService {

    Completable getAuthTokens(LoginCredentials credentials);

    /**
     * @param enabled - true if login is done from cookies
     */
    void setLoginWithCookies(boolean enabled);

    /**
     * loginType and externalAuthProvider select the authentication path.
     */
    Completable login(String username, String password, String loginType, String externalAuthProvider);

    Completable logout();

    /**
     * Returns temporary token for login to html5 casino games
     */
    Single<String> getHtmlTempToken();

    /**
     * Returns HTML5_LOGIN sessionToken for login to native casino games
     */
    Single<String> getLiveToken();

    /**
     * Returns DGS_LOGIN sessionToken for login to live casino games
     */
    Single<String> getSessionTokenLive2();

    /**
     * Returns casinoAuth sessionToken
     */
    Single<String> getSessionTokenCasinoAuth();

    /**
     * @return temporary token which will be used to login to Webchat
     */
    Single<String> getWebChatTempToken();

    /**
     * Call after a TermsAndConditionsException to continue the login.
     */
    Completable acceptTermsAndConditions();

    String getFlowId();

    Completable changePassword(String username, String password, String repeatPassword);

    Completable forgotPassword(String username, String email, String securityCode);

    /**
     * Returns temp token for external cashier
     */
    Single<String> getCashierTempToken();
}
