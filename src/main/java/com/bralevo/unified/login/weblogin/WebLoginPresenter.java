/*
 * Drives a WebView-based login screen: it fetches the login URL from the model, loads it, and
 * reacts to commands the web page sends back to the app. In onCreate the presenter registers a
 * handler for each command name with the model. Those handlers pick a login path (password,
 * external token, cookies or auto-login after registration), update analytics, fingerprint policy
 * and title, or close the screen. The fetchUrlOnResume flag and two subscriptions carry state
 * across onStart, onStop and retry: the URL is fetched again only when the flag is set, and a
 * 30-second timer shows the retry view unless a "pageloaded" command cancels it.
 */
package com.bralevo.unified.login.weblogin;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.analytics.TrackerData;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.fingerprint.FingerprintPolicy;
import com.bralevo.unified.commons.webkit.Htcmd;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;
import com.bralevo.unified.commons.webkit.HtcmdDeepLinkHandler;
import com.bralevo.unified.commons.webkit.HtcmdMessage;
import com.bralevo.unified.login.BaseLoginContract;
import com.bralevo.unified.login.BaseLoginPresenter;
import com.bralevo.unified.login.fingerprint.web.WebFingerprintHelper;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WebLoginPresenter extends BaseLoginPresenter<WebLoginContract.View, BaseLoginContract.Navigator, WebLoginContract.Model>
    implements WebLoginContract.Presenter {

    private static final String TAG = "WebLoginPresenter";

    /**
     * Read in onStart, set false once a URL arrives, set true on retry, and recomputed from the
     * environment config in onStop.
     */
    private boolean fetchUrlOnResume = true;
    /**
     * Holds the pending URL request so onStop can cancel it before its result reaches a stopped
     * view.
     */
    private Subscription subscription;
    /**
     * Holds the 30-second timer started after the URL loads; cancelled by the "pageloaded"
     * handler.
     */
    private Subscription htcmdTimeoutSubscription;

    private HtcmdDeepLinkHandler deepLinkHandler;

    /**
     * Handles the 'registersuccess' command: starts auto login with the registered credentials.
     */
    private final HtcmdCommandHandler registrationSuccessHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            doLogin(command);
        }
    };

    /**
     * Handles the 'registrationCompleted' command: redirects to the main screen and shows the successful
     * registration message.
     */
    private final HtcmdCommandHandler registrationCompletedHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            navigator.goToMainScreen();
            navigator.showSuccessfulRegistrationMessage();
        }
    };

    /**
     * Handles JSON messages passed in the 'command' HTCMD (login, page loaded, close).
     */
    private HtcmdCommandHandler jsonCommandHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            final String messageJson = command.get("message");
            // A missing or malformed "message" is ignored.
            final HtcmdMessage message;
            try {
                // Gson returns null for null or empty input rather than throwing, which is why the
                // null check below is needed alongside the catch.
                message = new Gson().fromJson(messageJson, HtcmdMessage.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            if (message == null) {
                return;
            }
            // Any class id other than these three falls through without effect.
            switch (message.getClassId()) {
                case HtcmdMessage.LOGIN_COMMAND:
                    model.setStayOnPageAfterLogin(message.isStayOnPage());
                    model.setFingerprintPolicy(message.getFingerprintPolicy());

                    if (!TextUtils.isEmpty(message.getCustomerID())) {
                        // The tracker is only updated when the message carries a customer id, so
                        // an empty id never overwrites an earlier one.
                        middleLayer.getAnalytics().getTracker().updateWithTrackerData(new TrackerData.Builder()
                            .setCustomerId(message.getCustomerID())
                            .build());
                    }

                    if (message.isStayOnPage()) {
                        model.setStayOnPageAfterLogin(true);
                    }
                    // Passes only username and password, so this path always uses the password
                    // login regardless of tokens.
                    login(message.getUsername(), message.getPassword());
                    break;
                case HtcmdMessage.FINISH_LOADING_COMMAND:
                    onFinishLoadingPage();
                    break;
                case HtcmdMessage.CLOSE_PAGE_COMMAND:
                    onCloseClicked();
                    break;
            }
        }
    };

    /**
     * Invokes when user tries to log in via HTCMD.
     */
    private HtcmdCommandHandler loginCommandHandler = command -> login(command.get("username"),
                                                                       command.get("token"),
                                                                       command.get("password"),
                                                                       null);

    /**
     * Handles the 'loginsuccess' command (login by external token).
     * Besides the token, the command may carry additional tokens ("ukey", "ExternalToken2");
     * they are collected and passed on so that each can be used for its specific request.
     */
    private HtcmdCommandHandler loginByTokenHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            String close = command.get("close");
            // Only the exact value "0" keeps the user on the page; a missing "close" or any other
            // value, for example "1", means leave after login.
            model.setStayOnPageAfterLogin(close != null && close.equals("0"));

            String allowedMethod = command.get("allowedMethod");
            // Three-way mapping: "Touch" in any letter case gives ALLOWED, any other present value
            // such as "PIN" gives FORBIDDEN, and an absent parameter gives EMPTY.
            model.setFingerprintPolicy(allowedMethod != null
                                           ? "Touch".equalsIgnoreCase(allowedMethod)
                                               ? FingerprintPolicy.ALLOWED
                                               : FingerprintPolicy.FORBIDDEN
                                           : FingerprintPolicy.EMPTY);

            // Only tokens actually present in the command are added, so the map may be empty but
            // is never null on this path.
            Map<String, String> customTokens = new HashMap<>();
            String ukey = command.get("ukey");
            if (ukey != null)
                customTokens.put("ukey", ukey);

            String externalToken2 = command.get("ExternalToken2");
            if (externalToken2 != null)
                customTokens.put("ExternalToken2", externalToken2);

            login(
                  command.get("username"),
                  command.get("token"),
                  command.get("password"),
                  customTokens);
        }
    };

    /**
     * Invokes after page was loaded. Removes timeout callback.
     */
    private HtcmdCommandHandler pageLoadedHtcmdCommandHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            // Null when the URL was loaded without the timeout option or has not finished loading
            // yet.
            if (htcmdTimeoutSubscription != null) {
                htcmdTimeoutSubscription.unsubscribe();
            }
        }
    };

    /**
     * Updates the screen title from the 'changeTitle' command.
     */
    private HtcmdCommandHandler changeTitleHtcmdCommandHandler = command -> view.setTitle(command.get("title"));

    /**
     * Invokes if user passes/cancels HTCMD's fingerprint authentication.
     */
    private HtcmdCommandHandler onAuthHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            // Fingerprint success or cancel is handled by the helper, which owns the fingerprint
            // flow.
            webFingerprintHelper.onAuthenticationCommand(command);
        }
    };

    private WebFingerprintHelper webFingerprintHelper;

    /**
     * Invokes as soon as we will get URL. It loads into WebView.
     */
    private Action1<String> onSuccess = new Action1<String>() {
        @Override
        public void call(String url) {
            Logger.d(TAG, "get login url: " + url);
            // The flag is cleared only after a URL arrives, so a failed request leaves it set and
            // the next onStart tries again.
            fetchUrlOnResume = false; //it should be in onSuccess in case of error when url still not got.
            // The helper's work runs on an IO thread, and the page is loaded on the main thread
            // only after it completes.
            webFingerprintHelper.onWebLoginLoadUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    view.loadUrl(url);
                    if (model.htcmdTimeoutEnabled()) {
                        // Starts a 30-second countdown; if no "pageloaded" command cancels it
                        // first, the spinner is hidden and the retry view shown.
                        htcmdTimeoutSubscription = Completable.complete()
                            .delay(30L, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                       () -> {
                                           view.setProgressIndicator(false);
                                           view.showRetryView();
                                       }
                                      );
                    } else {
                        // Without the timeout option, the spinner is hidden as soon as the URL is
                        // handed to the WebView.
                        view.setProgressIndicator(false);
                    }
                });
        }
    };

    /**
     * Invokes if getting the login URL failed.
     */
    private Action1<Throwable> onError = throwable -> {
        // Leaves fetchUrlOnResume unchanged, so the URL is requested again on the next onStart as
        // well as on retry.
        Logger.d(TAG, "get login url error: " + throwable.toString());
        view.setProgressIndicator(false);
        view.showRetryView();
    };
    private final MiddleLayer middleLayer;
    private final WebLoginContract.Model model;
    /**
     * @param middleLayer {@link MiddleLayer}
     * @param webFingerprintHelper fingerprint helper for web login
     * @param view View for WebLogin
     * @param navigator Navigator
     * @param model Model
     */
    public WebLoginPresenter(MiddleLayer middleLayer,
                             WebFingerprintHelper webFingerprintHelper,
                             WebLoginContract.View view,
                             BaseLoginContract.Navigator navigator,
                             WebLoginContract.Model model) {
        super(middleLayer, webFingerprintHelper, view, navigator, model);
        this.middleLayer = middleLayer;
        this.model = model;
        // The deep link handler is built once here and registered under "deeplink" in onCreate.
        deepLinkHandler = new HtcmdDeepLinkHandler(middleLayer.getDeepLinkNavigator());
        this.webFingerprintHelper = webFingerprintHelper;
        this.userService = middleLayer.getUserService();
    }

    private final UserService userService;
    @Override
    public void onResume() {
        super.onResume();
        // A user who is already logged in does not need this screen, so it is closed on resume.
        if (userService.getUserState().isLoggedIn) {
            // Posting defers the close to a later message on the calling thread's looper instead
            // of running it inside onResume itself.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    navigator.closeCurrentScreen();
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each command name maps to one handler; the model dispatches commands from the page to
        // them.
        model.registerHtcmdCommandHandler("command", jsonCommandHandler);
        model.registerHtcmdCommandHandler("changeTitle", changeTitleHtcmdCommandHandler);
        model.registerHtcmdCommandHandler("pageloaded", pageLoadedHtcmdCommandHandler);
        model.registerHtcmdCommandHandler("login", loginCommandHandler);
        model.registerHtcmdCommandHandler("loginsuccess", loginByTokenHandler);
        model.registerHtcmdCommandHandler("deeplink", deepLinkHandler);
        model.registerHtcmdCommandHandler("authentication", onAuthHandler);
        model.registerHtcmdCommandHandler("registersuccess", registrationSuccessHandler);
        model.registerHtcmdCommandHandler("registrationCompleted", registrationCompletedHandler);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The background flag is cleared before pending commands are processed, so those commands
        // run with the screen marked as in the foreground.
        model.setAppInBackground(false);
        model.processPendingCommands();
        // True on first start; afterwards true only after a failed fetch, a retry, or when the
        // environment config asks for local storage to be cleared.
        if (fetchUrlOnResume) {
            view.setProgressIndicator(true);
            subscription = model.getUrl().subscribe(onSuccess, onError);
        }
    }

    private void doLogin(Htcmd command) {

        // When auto-login is disabled, cookies are cleared and the screen closes instead of
        // logging in.
        if (!middleLayer.getRepository().getFeatureConfig().isAutoLoginEnabled()) {
            middleLayer.getCookies().clear(); //clearing cookies if auto login is disabled
            navigator.closeCurrentScreen();
            return;
        }

        // An already logged-in user makes the command a no-op.
        if (middleLayer.getRepository().getUserInfo().isLoggedIn()) {
            //already logged in
            return;
        }

        String userName = command.get("username");
        String password = command.get("password");
        String tempToken = command.get("temptoken");
        String token = command.get("token");
        // Decoded twice to handle a doubly encoded value: "%252Fgames" becomes "%2Fgames" and then
        // "/games", which is then resolved against the page currently shown.
        String redirectUrl = decodeUrl(decodeUrl(command.get("redirect_url")));

        final Bundle args = new Bundle();
        // These extras travel with the auto-login request so the flow can open the cashier or game
        // and redirect afterwards.
        args.putBoolean("EXTRA_OPEN_CASHIER", model.isOpenCashierAfterSignUp());
        args.putParcelable("EXTRA_GAME_INFO", model.getGame());
        args.putString("REDIRECT_URL", redirectUrl);
        args.putBoolean("TRACK_REGISTRATION", true);

        navigator.showAutoLogin(userName, password, tempToken, token, args);
    }

    /**
     * Null or empty input is returned unchanged; otherwise it is URL-decoded as UTF-8 and resolved
     * against the currently shown URL. If UTF-8 decoding is unsupported, the raw value is resolved
     * instead.
     */
    private String decodeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String decodedRedirectUrl;
            try {
                decodedRedirectUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                decodedRedirectUrl = url;
            }
            return Utils.handleRelativeUrl(decodedRedirectUrl, view.getShownUrl());
        }

        return url;
    }

    @Override
    public void acceptTermsAndConditions(boolean isAccepted) {
        super.acceptTermsAndConditions(isAccepted);
        // Closes the login screen once the terms decision has been handled by the base presenter.
        navigator.closeCurrentScreen();
    }

    @Override
    public void onStop() {
        super.onStop();
        model.setAppInBackground(true);
        // Decides whether the next onStart reloads the URL: only when the licensee environment
        // config requires clearing local storage.
        fetchUrlOnResume = fetchUrlOnResume();
        // Cancelling here stops a late URL result from touching the view after the screen has
        // stopped.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private boolean fetchUrlOnResume() {
        return middleLayer.getRepository().getLicenseeEnvironmentConfig().needClearLocalStorage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.unregisterHtcmdCommandHandler(jsonCommandHandler);
        model.unregisterHtcmdCommandHandler(changeTitleHtcmdCommandHandler);
        model.unregisterHtcmdCommandHandler(loginCommandHandler);
        model.unregisterHtcmdCommandHandler(loginByTokenHandler);
        model.unregisterHtcmdCommandHandler(deepLinkHandler);
        model.unregisterHtcmdCommandHandler(onAuthHandler);
        model.unregisterHtcmdCommandHandler(registrationSuccessHandler);
        model.unregisterHtcmdCommandHandler(registrationCompletedHandler);
    }

    @Override
    public void onStartLoadingPage(String url) {
        view.setProgressIndicator(true);
    }

    @Override
    public void onFinishLoadingPage() {
        // While a login is in progress, the spinner stays visible even though the page has
        // finished loading.
        if (loginState != LoginState.Loading) {
            view.setProgressIndicator(false);
        }
    }

    @Override
    public void onPageLoadingError() {
        view.showRetryView();
    }

    @Override
    public void onBackNavigation() {
        view.goBack();
    }

    @Override
    public void onForwardNavigation() {
        view.goForward();
    }

    @Override
    public void onRetryClicked() {
        view.hideRetryView();
        view.setProgressIndicator(true);
        // Set before the request so that, if this fetch fails, the next onStart will fetch again.
        fetchUrlOnResume = true;
        subscription = model.getUrl().subscribe(onSuccess, onError);
    }

    @Override
    public void onCloseClicked() {
        view.hideRetryView();
        navigator.closeCurrentScreen();
    }

    @Override
    public void onErrorButtonOkClicked() {

    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        if (url.matches("(tel:|sms:|smsto:|mms:|mmsto:|mailto:).*")) {
            navigator.handleWebViewScheme(url);
            // Returning true keeps the WebView from loading the scheme; returning false lets
            // ordinary http and https links load in the page.
            return true;
        }
        return false;
    }

    private void login(String username, String password) {
        view.setProgressIndicator(true);
        doLogin(username, password);
    }

    /**
     * Picks the first usable credential: a non-empty password wins, then a non-empty token; for
     * example, an empty password with token "abc" logs in by external token. With neither, the
     * model is switched to cookie login first and then login runs by cookies.
     */
    private void login(String username, String token, String password, Map<String, String> customTokens) {
        view.setProgressIndicator(true);
        if (!TextUtils.isEmpty(password)) {
            doLogin(username, password);
        } else if (!TextUtils.isEmpty(token)) {
            doLoginByExternalToken(username, token, customTokens);
        } else {
            model.applyLoginWithCookies();
            doLoginByCookies(username);
        }
    }

}
