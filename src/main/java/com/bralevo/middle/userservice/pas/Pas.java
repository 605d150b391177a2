package com.bralevo.middle.userservice.pas;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.cookie.Cookies;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.model.config.LicenseeEnvironmentConfig;
import com.bralevo.middle.model.config.TokenInfo;
import com.bralevo.middle.network.NetworkConfiguration;
import com.bralevo.middle.userservice.CredentialPolicy;
import com.bralevo.middle.userservice.external.GamStopSelfExcludedException;
import com.bralevo.middle.userservice.external.GamStopUtil;
import com.bralevo.middle.userservice.login.ChangePasswordException;
import com.bralevo.middle.userservice.login.TermsAndConditionsException;
import com.bralevo.middle.userservice.login.UserAuthService;
import com.bralevo.middle.userservice.pas.messages.ChangePasswordResponseMessage;
import com.bralevo.middle.userservice.pas.messages.ForgotPasswordResponseMessage;
import com.bralevo.middle.userservice.pas.messages.LoginResponseMessage;
import com.bralevo.middle.userservice.pas.messages.PassResponseMessage;
import com.bralevo.middle.userservice.pas.messages.SessionTokenResponseMessage;
import com.bralevo.middle.userservice.pas.messages.SessionValidationByTCVersionData;
import com.bralevo.middle.userservice.pas.messages.SessionValidationData;
import com.bralevo.unified.commons.model.LoginCredentials;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Client of the PAS (player authentication service). The PAS session lives in its cookies, which
 * are shared with the web views through Cookies; session tokens for the other systems are asked
 * for with that session.
 */
public class Pas implements UserAuthService {

    /**
     * Seconds, used for both the connect and the read timeout of every PAS call.
     */
    private static final int TIMEOUT = 10;

    private static final String LOGIN = "login";
    private static final String LOGOUT = "logout";
    private static final String GET_SESSION_TOKEN = "getSessionToken";
    private static final String GET_TEMPORARY_TOKEN = "getTemporaryAuthenticationToken";
    private static final String VALIDATE_LOGIN_SESSION = "validateLoginSession";
    private static final String CHANGE_PASSWORD = "changePassword";
    private static final String FORGOT_PASSWORD = "forgotPassword";

    private static final String TOKEN_CASINO_AUTH = "CasinoAuth";
    private static final String TOKEN_LIVE = "Live";
    private static final String TOKEN_LIVE2 = "Live2";
    private static final String TOKEN_HTML = "Html";
    private static final String TOKEN_WEB_CHAT = "WebChat";

    private final Cookies cookies;
    private final NetworkConfiguration networkConfiguration;
    private final MultiDomain multiDomain;
    private final Repository repository;
    private final CredentialPolicy credentialPolicy;
    private final OkHttpClient httpClient;
    private final Gson gson = new Gson();

    /**
     * While true, getAuthTokens replaces the login name with the one PAS returns for the session;
     * login and logout set it back to false.
     */
    private boolean loginWithCookies;
    /**
     * Sent as X-Flow-Id on every request; each login starts a new one, so all later calls share
     * the id of the last login.
     */
    private String flowId = UUID.randomUUID().toString();
    /**
     * Kept from the last validation that asked for terms; acceptTermsAndConditions sends it back.
     */
    private String tcVersionReference;

    public Pas(Cookies cookies, NetworkConfiguration networkConfiguration, MultiDomain multiDomain, Repository repository,
               CredentialPolicy credentialPolicy, Analytics analytics) {
        this.cookies = cookies;
        this.networkConfiguration = networkConfiguration;
        this.multiDomain = multiDomain;
        this.repository = repository;
        this.credentialPolicy = credentialPolicy;
        // The cookie jar stores and reads through Cookies, so the session cookie set by login is
        // sent with every later PAS call.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookieList) {
                        for (Cookie cookie : cookieList) {
                            // Each cookie is stored under the full request URL in its Set-Cookie
                            // form.
                            Pas.this.cookies.addCookie(url.toString(), cookie.toString());
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookieList = new ArrayList<>();
                        Pas.this.cookies.appendUrlCookiesToList(url, cookieList);
                        return cookieList;
                    }
                })
                .build();
    }

    @Override
    public Completable login(String username, String password, String loginType, String externalAuthProvider) {
        return Single.fromCallable(() -> {
            // Set before the first request so the login post already carries the new flow id.
            flowId = UUID.randomUUID().toString();
            LicenseeEnvironmentConfig config = repository.getLicenseeEnvironmentConfig();
            FormBody.Builder params = new FormBody.Builder()
                    .add("username", credentialPolicy.convertUsername(username, config));
            // a login by an external token has no password
            if (password != null) {
                params.add("password", credentialPolicy.convertPassword(username, password, config));
            }
            params.add("casinoname", networkConfiguration.getCasinoName())
                    .add("clientType", networkConfiguration.getClientType())
                    .add("clientPlatform", networkConfiguration.getClientPlatform())
                    .add("language", networkConfiguration.getLanguage())
                    .add("deviceId", networkConfiguration.getDeviceId())
                    .add("realMode", "1");
            // Optional fields are sent only when non-empty.
            if (!TextUtils.isEmpty(loginType)) {
                params.add("loginType", loginType);
            }
            if (!TextUtils.isEmpty(externalAuthProvider)) {
                params.add("externalAuthProvider", externalAuthProvider);
            }
            return post(LOGIN, params, LoginResponseMessage.class);
        }).flatMapCompletable(response -> {
            // Reached only after a successful post; getAuthTokens now keeps the caller's login
            // name unless it is empty.
            loginWithCookies = false;
            // A successful post can still end in TermsAndConditionsException or
            // ChangePasswordException when PAS asks for that step first.
            return checkSessionValidation(response.getSessionValidationData());
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fills the credentials with the UMS and casino tokens of the current PAS session.
     */
    @Override
    public Completable getAuthTokens(LoginCredentials credentials) {
        return Completable.fromCallable(() -> {
            // The two tokens are asked for in turn with the same session; if the second request
            // fails, the credentials keep the login name and UMS token already set.
            SessionTokenResponseMessage umsToken = requestSessionToken(NetworkConfiguration.SECRET_SERVICE_TYPE);
            // The login name comes from PAS for a cookie login or when the caller gave none.
            if (loginWithCookies || TextUtils.isEmpty(credentials.getLoginName())) {
                credentials.setLoginName(umsToken.getUserName());
            }
            credentials.setUmsAuthToken(umsToken.getSessionTokenData().getSessionToken());
            credentials.setCasinoAuthToken(requestSessionToken(TOKEN_CASINO_AUTH).getSessionTokenData().getSessionToken());
            return null;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void setLoginWithCookies(boolean enabled) {
        loginWithCookies = enabled;
    }

    @Override
    public Completable logout() {
        return Completable.fromCallable(() -> {
            // Errors of the logout call are dropped so the Completable always completes and the
            // flag below is reset.
            try {
                post(LOGOUT, new FormBody.Builder(), PassResponseMessage.class);
            } catch (IOException | PasException e) {
                // the local session ends anyway
            }
            loginWithCookies = false;
            return null;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> getHtmlTempToken() {
        return temporaryToken(TOKEN_HTML);
    }

    @Override
    public Single<String> getLiveToken() {
        return sessionToken(TOKEN_LIVE);
    }

    @Override
    public Single<String> getSessionTokenLive2() {
        return sessionToken(TOKEN_LIVE2);
    }

    @Override
    public Single<String> getSessionTokenCasinoAuth() {
        return sessionToken(TOKEN_CASINO_AUTH);
    }

    @Override
    public Single<String> getWebChatTempToken() {
        return temporaryToken(TOKEN_WEB_CHAT);
    }

    @Override
    public Single<String> getCashierTempToken() {
        return temporaryToken(NetworkConfiguration.CASHIER_SERVICE_TYPE);
    }

    @Override
    public Completable acceptTermsAndConditions() {
        return Single.fromCallable(() -> {
            FormBody.Builder params = new FormBody.Builder()
                    .add("termVersionReference", tcVersionReference != null ? tcVersionReference : "");
            // The answer is checked again, so another terms version or a password change can still
            // be required.
            return post(VALIDATE_LOGIN_SESSION, params, LoginResponseMessage.class);
        }).flatMapCompletable(response -> checkSessionValidation(response.getSessionValidationData()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public String getFlowId() {
        return flowId;
    }

    @Override
    public Completable changePassword(String username, String password, String repeatPassword) {
        return Completable.fromCallable(() -> {
            LicenseeEnvironmentConfig config = repository.getLicenseeEnvironmentConfig();
            FormBody.Builder params = new FormBody.Builder()
                    .add("username", credentialPolicy.convertUsername(username, config))
                    .add("oldPassword", credentialPolicy.convertPassword(username, password, config))
                    .add("newPassword", credentialPolicy.convertPassword(username, repeatPassword, config))
                    .add("repeatNewPassword", credentialPolicy.convertPassword(username, repeatPassword, config));
            post(CHANGE_PASSWORD, params, ChangePasswordResponseMessage.class);
            return null;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable forgotPassword(String username, String dateOfBirth, String email) {
        return Completable.fromCallable(() -> {
            // Sent as given, unlike login, where username and password go through
            // credentialPolicy.
            FormBody.Builder params = new FormBody.Builder()
                    .add("username", username)
                    .add("dateOfBirth", dateOfBirth)
                    .add("email", email);
            post(FORGOT_PASSWORD, params, ForgotPasswordResponseMessage.class);
            return null;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * getSessionToken; temporaryToken sends the same parameters to getTemporaryAuthenticationToken
     * instead.
     */
    private Single<String> sessionToken(String tokenName) {
        return Single.fromCallable(() -> requestSessionToken(tokenName).getSessionTokenData().getSessionToken())
                .subscribeOn(Schedulers.io());
    }

    private Single<String> temporaryToken(String tokenName) {
        return Single.fromCallable(() -> {
            FormBody.Builder params = tokenParams(tokenName);
            return post(GET_TEMPORARY_TOKEN, params, SessionTokenResponseMessage.class)
                    .getSessionTokenData().getSessionToken();
        }).subscribeOn(Schedulers.io());
    }

    private SessionTokenResponseMessage requestSessionToken(String tokenName)
            throws IOException, PasException, GamStopSelfExcludedException {
        return post(GET_SESSION_TOKEN, tokenParams(tokenName), SessionTokenResponseMessage.class);
    }

    /**
     * The licensee's pass_tokens entry of that name gives the system and service type.
     */
    private FormBody.Builder tokenParams(String tokenName) throws PasException {
        TokenInfo tokenInfo = networkConfiguration.getTokenInfo(tokenName);
        if (tokenInfo == null) {
            // Error code 0 marks a local failure: no request was sent.
            throw new PasException(0, "No token config for " + tokenName);
        }
        return new FormBody.Builder()
                .add("systemId", tokenInfo.getSystemId())
                .add("serviceType", tokenInfo.getServiceType())
                .add("casinoname", networkConfiguration.getCasinoName());
    }

    /**
     * Fails with TermsAndConditionsException or ChangePasswordException when the session needs
     * that step first.
     */
    private Completable checkSessionValidation(SessionValidationData validationData) {
        // A response without validation data needs no further step.
        if (validationData == null) {
            return Completable.complete();
        }
        SessionValidationByTCVersionData[] tcData = validationData.getSessionValidationByTCVersionData();
        // Only the first terms entry is used; its reference is kept for acceptTermsAndConditions.
        if (tcData != null && tcData.length > 0) {
            tcVersionReference = tcData[0].getTermVersionReference();
            return Completable.error(new TermsAndConditionsException(tcData[0].getTcVersionUrl(), tcVersionReference));
        }
        Object passwordChangeData = validationData.getSessionValidationByPasswordChangeData();
        // A non-empty Object[] or boolean[] means a password change is needed; null, empty arrays
        // and any other type pass.
        if (passwordChangeData instanceof Object[] && ((Object[]) passwordChangeData).length > 0
                || passwordChangeData instanceof boolean[] && ((boolean[]) passwordChangeData).length > 0) {
            return Completable.error(new ChangePasswordException());
        }
        return Completable.complete();
    }

    /**
     * Posts the form to the PAS address and maps a GamStop self-exclusion to
     * GamStopSelfExcludedException, any other non-zero error code to PasException. Without a PAS
     * address nothing is sent.
     */
    private <T extends PassResponseMessage> T post(String method, @NonNull FormBody.Builder params, Class<T> responseClass)
            throws IOException, PasException, GamStopSelfExcludedException {
        // Checked before every call; the error code is 0, which post never uses for a PAS answer
        // since 0 there means success.
        if (TextUtils.isEmpty(networkConfiguration.getPassAddress())) {
            throw new PasException(0, "PAS is not configured");
        }
        // Example: for GET_SESSION_TOKEN the URL is the processed PAS address followed by
        // "/getSessionToken".
        String url = multiDomain.processUrl(networkConfiguration.getPassAddress()) + "/" + method;
        Request request = new Request.Builder()
                .url(url)
                .header("X-Flow-Id", flowId)
                .post(params.build())
                .build();
        // try-with-resources closes the response on every path, including the ones that throw.
        try (Response response = httpClient.newCall(request).execute()) {
            // HTTP errors and a missing body become IOException, not PasException, so transport
            // failures stay apart from PAS errors.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("PAS " + method + " failed: HTTP " + response.code());
            }
            // Gson returns null for an empty body, hence the check below.
            T message = gson.fromJson(response.body().string(), responseClass);
            if (message == null) {
                throw new IOException("PAS " + method + ": empty response");
            }
            // Runs before the error code check, so a self-exclusion is reported as
            // GamStopSelfExcludedException even when the code is non-zero.
            GamStopUtil.ensureNotSelfExcluded(message, repository.getLicenseeEnvironmentConfig().getPassGamstopTemplates());
            if (message.getErrorCode() != 0) {
                throw new PasException(message.getErrorCode(), message.getPlayerMessage());
            }
            return message;
        }
    }

    /**
     * A PAS answer with a non-zero error code; the message is the one to show the player.
     */
    public static class PasException extends Exception {
        /**
         * 0 when the failure was local and no PAS answer was read.
         */
        private final int errorCode;

        public PasException(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
