/*
 * Drives a web-view screen for an external page: on resume it asks the model for a URL and either
 * loads it in the view or hands it to the system browser, and on failure shows a retry dialog only
 * while the view is resumed. Commands posted by the page (htcmd) are routed by name to handler
 * objects registered in onStart and removed in onStop; these handlers start auto-login, change the
 * title, send deposit analytics or navigate. Navigation from the web view passes through
 * shouldOverrideUrlLoading and onPageStarted, which divert special schemes, a configured
 * session-drop redirect and configured callback URLs. The hasResponse, isViewResumed and
 * lastLoginState flags, shared by callbacks and lifecycle methods, decide when the page is fetched
 * again.
 */
package com.bralevo.unified.externalpage;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.analytics.TrackerData;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.model.config.CallbackUrlsConfig;
import com.bralevo.middle.model.config.UrlsConfig;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.commons.webkit.Htcmd;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;
import com.bralevo.unified.commons.webkit.HtcmdDeepLinkHandler;
import com.bralevo.unified.commons.webkit.HtcmdMessage;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Acts both as the screen presenter and as the handler for the generic "command" htcmd, whose JSON
 * message may ask for a login.
 */
public class ExternalPagePresenter extends HeaderPresenter<ExternalPageContract.View, ExternalPageContract.Navigator> implements ExternalPageContract.Presenter, HtcmdCommandHandler {

    private static final String TAG = ExternalPagePresenter.class.getSimpleName();

    /**
     * A URL whose openIn query parameter equals this value, in any letter case, goes to the
     * external browser instead of the web view; see isOpenInBrowser.
     */
    private static final String BROWSER = "browser";
    private static final String OPEN_IN_PARAM = "openIn";
    /**
     * String.matches tests the whole string, so the URL must start with one of these schemes:
     * "tel:123" matches, but a web URL that merely contains "tel:" does not.
     */
    public static final String HANDLED_SCHEMES = "(tel:|sms:|smsto:|mms:|mmsto:|mailto:).*";
    /**
     * URLs with these schemes are swallowed by shouldOverrideUrlLoading: neither loaded nor
     * forwarded.
     */
    private static final String IGNORE_SCHEMES = "(wvjbscheme:|file:).*";
    /**
     * Key into UrlsConfig; its value, when present and non-empty, is searched for inside each
     * navigated URL to trigger a logout.
     */
    private static final CharSequence SESSION_DROP_DOWN_REDIRECT = "session_drop_down_redirect";

    private final ExternalPageContract.Model model;
    private MiddleLayer middleLayer;

    private HtcmdDeepLinkHandler deepLinkHandler;
    /**
     * Set once the URL request answers, successfully or not; cleared by retry and by an error that
     * arrives while paused, so that the next onResume fetches again.
     */
    private boolean hasResponse;
    /**
     * True between onResume and onPause; retry dialogs are shown only while it holds.
     */
    private boolean isViewResumed;

    /**
     * Login state seen at the previous onResume; a change between resumes triggers a reload when
     * the constructor flag allows it.
     */
    private boolean lastLoginState;
    private boolean reloadPageOnResumeAfterUserStateChanged = true;

    /**
     * Kept so onPause can cancel a URL request that has not answered yet.
     */
    private Subscription requestUrlSubscription;
    private Subscription loginEventSubscription;
    private Subscription requestServerTimeSubscription;
    /**
     * Receives the result of model.getUrl(). Either the screen closes and the URL opens in the
     * browser (model flag or openIn=browser in the query), or the URL goes to the web view; if the
     * view declines to load it, the progress view is hidden here directly.
     */
    private final Action1<String> onSuccess = new Action1<String>() {
        @Override
        public void call(String url) {
            hasResponse = true;
            if (model.openInExternalBrowser() || isOpenInBrowser(url)) {
                navigator.closeCurrentScreen();
                navigator.openUrlInBrowser(url);
            } else {
                if (!view.loadUrl(url)) {
                    view.hideProgressView();
                }
            }
        }
    };

    /**
     * Only GetUrlsException is handled; any other throwable just sets hasResponse. No-connection
     * and URL-not-available errors get their own message and dialog code, and other GetUrls errors
     * fall back to the generic page error. Each dialog goes through doIfViewResumedOrReset, so an
     * error while paused leads to a refetch on resume.
     */
    private final Action1<Throwable> onError = new Action1<Throwable>() {

        @Override
        public void call(Throwable throwable) {
            hasResponse = true;
            if (throwable instanceof GetUrls.GetUrlsException) {
                GetUrls.GetUrlsException getUrlsException = (GetUrls.GetUrlsException) throwable;
                if (getUrlsException.getError() == GetUrls.Error.NO_CONNECTION) {
                    doIfViewResumedOrReset(new Action0() {
                        @Override
                        public void call() {
                            view.showRetryDialog(
                                    I18N.get("LOBBY_NO_INTERNET_MESSAGE"),
                                    2);
                        }
                    });
                } else if (getUrlsException.getError() == GetUrls.Error.URL_NOT_AVAILABLE) {
                    doIfViewResumedOrReset(new Action0() {
                        @Override
                        public void call() {
                            view.showRetryDialog(
                                    I18N.get("LOBBY_URL_NOT_AVAILABLE_MESSAGE"),
                                    4);
                        }
                    });
                } else {
                    onWebViewError();
                }
            }
        }
    };

    /**
     * Handles "login": the backUrl parameter, decoded and resolved against the shown page, is
     * stored. With no backUrl the login runs at once; otherwise the command is kept so the back
     * button or goToHomePage can replay it later. Storing an empty value also replaces any earlier
     * back URL.
     */
    private final HtcmdCommandHandler registrationHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            String backUrl = decodeUrl(command.get("backUrl"));
            model.setBackUrl(backUrl);
            if (TextUtils.isEmpty(backUrl)) {
                doLogin(command);
            } else {
                model.storeLastLoginCommand(command);
            }
        }
    };

    private final HtcmdCommandHandler registrationSuccessHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            doLogin(command);
        }
    };

    /**
     * Replays a login deferred by the login handler if one was stored, otherwise returns to the
     * main screen.
     */
    private final HtcmdCommandHandler goToHomePageHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            if (model.lastLoginCommand() != null) {
                doLogin(model.lastLoginCommand());
            } else {
                navigator.goToMainScreen();
            }
        }
    };

    /**
     * Registered under both deposit command names; the action, compared without letter case, picks
     * the analytics event, and an unknown action sends nothing.
     */
    private final HtcmdCommandHandler depositHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            AnalyticsEvent event = null;
            if ("madeFirstDeposit".equalsIgnoreCase(command.getAction())) {
                event = Events.just("first_deposit_successful");
            } else if ("madeDeposit".equalsIgnoreCase(command.getAction())) {
                event = Events.just("deposit_successful");
            }
            if (event != null) {
                String amount = "";
                String currency = "";
                middleLayer.getAnalytics()
                        .sendEvent(event.withPlaceholder("{amount}", amount)
                                .withPlaceholder("{currency}", currency));
            }
        }
    };

    private final HtcmdCommandHandler registrationCompletedHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            navigator.goToMainScreen();
            navigator.showSuccessfulRegistrationMessage();
        }
    };

    private final HtcmdCommandHandler launchAppHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            navigator.launchApp(false);
        }
    };

    /**
     * The page sets the screen title through the command's title parameter.
     */
    private final HtcmdCommandHandler changeTitleHtcmdCommandHandler = new HtcmdCommandHandler() {
        @Override
        public void onCommand(Htcmd command) {
            view.setTitle(command.get("title"));
        }
    };

    private final Action1<String> onJSFacebookSuccess = new Action1<String>() {
        @Override
        public void call(String script) {
            view.evaluateJavascript(script);
        }
    };
    private final Action1<Long> OnServerTimeSuccess = new Action1<Long>() {
        @Override
        public void call(Long dateInMillis) {
            view.showServerTime(dateInMillis);
        }
    };
    /**
     * A failed server-time request still reaches the view, as 0.
     */
    private final Action1<Throwable> OnServerTimeError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            view.showServerTime(0L);

        }
    };

    /**
     * reloadPageOnResumeAfterUserStateChanged decides whether a login or logout between two
     * resumes refetches the page; deep-link commands go to the middle layer's deep-link navigator.
     */
    public ExternalPagePresenter(ExternalPageContract.View externalPageView, ExternalPageContract.Navigator externalPageNavigator, ExternalPageContract.Model externalPageModel, MiddleLayer middleLayer, boolean reloadPageOnResumeAfterUserStateChanged) {
        super(externalPageView, externalPageNavigator);
        model = externalPageModel;

        this.middleLayer = middleLayer;
        this.reloadPageOnResumeAfterUserStateChanged = reloadPageOnResumeAfterUserStateChanged;

        deepLinkHandler = new HtcmdDeepLinkHandler(middleLayer.getDeepLinkNavigator());
    }

    @Override
    public void onStart() {
        // Each command name maps to one handler in the model; depositHandler serves two names, and
        // this presenter itself serves "command".
        model.registerHtcmdCommandHandler("command", this);
        model.registerHtcmdCommandHandler("login", registrationHandler);
        model.registerHtcmdCommandHandler("registersuccess", registrationSuccessHandler);
        model.registerHtcmdCommandHandler("goToHomePage", goToHomePageHandler);
        model.registerHtcmdCommandHandler("madeDeposit", depositHandler);
        model.registerHtcmdCommandHandler("madeFirstDeposit", depositHandler);
        model.registerHtcmdCommandHandler("registrationCompleted", registrationCompletedHandler);
        model.registerHtcmdCommandHandler("launchApp", launchAppHandler);
        model.registerHtcmdCommandHandler("changeTitle", changeTitleHtcmdCommandHandler);
        model.registerHtcmdCommandHandler("deeplink", deepLinkHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        isViewResumed = true;
        boolean isLoggedIn = middleLayer.getUserService().getUserState().isLoggedIn;
        // The URL is fetched on the first resume, after a retry or a deferred error cleared
        // hasResponse, and when the login state differs from the previous resume with reloading
        // enabled. Example: logged out at one resume and logged in at the next, with the flag
        // true, the page is requested again.
        if (!hasResponse || (isLoggedIn != lastLoginState && reloadPageOnResumeAfterUserStateChanged)) {
            if (middleLayer.getRepository().getRegulationConfig().isShowLoadingOnExternalWebPages())
                view.showProgressView();
            requestUrlSubscription = model.getUrl().subscribe(onSuccess, onError);
        }
        // Re-subscribes after onPause ended the subscription, as long as the model still records a
        // login started from the page.
        if (model.isSubscribedToLoginEvents()) {
            subscribeToLoginEvents();
        }

        // Recorded after the check, so the next resume compares against this one.
        lastLoginState = isLoggedIn;
    }

    @Override
    public void onPause() {
        super.onPause();
        isViewResumed = false;

        // Cancelling stops onSuccess and onError from running on a paused screen; if hasResponse
        // was still false, the request is repeated on resume.
        if (requestUrlSubscription != null) {
            requestUrlSubscription.unsubscribe();
        }
        if (requestServerTimeSubscription != null && !requestServerTimeSubscription.isUnsubscribed()) {
            requestServerTimeSubscription.unsubscribe();
        }
        // Only the subscription ends; the model's subscribed flag is kept so onResume can restore
        // it.
        unsubscribeFromLoginEvents();
    }

    @Override
    public void onStop() {
        // Handlers are removed by instance rather than by command name.
        model.unregisterHtcmdCommandHandler(this);
        model.unregisterHtcmdCommandHandler(registrationHandler);
        model.unregisterHtcmdCommandHandler(depositHandler);
        model.unregisterHtcmdCommandHandler(registrationCompletedHandler);
        model.unregisterHtcmdCommandHandler(registrationSuccessHandler);
        model.unregisterHtcmdCommandHandler(launchAppHandler);
        model.unregisterHtcmdCommandHandler(changeTitleHtcmdCommandHandler);
        model.unregisterHtcmdCommandHandler(deepLinkHandler);
    }

    /**
     * Returns true when the web view must not load the URL itself. Checks run in order: handled
     * schemes, then the session-drop redirect, then ignored schemes; anything else loads normally.
     * Example: with the config value "drop", a URL containing "drop" logs out when the view
     * agrees, while "tel:1" goes to the navigator first.
     */
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        UrlsConfig urls = middleLayer.getRepository().getUrlsConfig();
        // Stays empty when the config or key is missing, which disables the logout branch below.
        String sessionDropRedirect = "";
        if (urls != null && urls.containsKey(SESSION_DROP_DOWN_REDIRECT)) {
            sessionDropRedirect = urls.get(SESSION_DROP_DOWN_REDIRECT);
        }

        if (url.matches(HANDLED_SCHEMES)) {
            navigator.handleWebViewScheme(url);
            return true;
        } else if (!TextUtils.isEmpty(sessionDropRedirect) && url.contains(sessionDropRedirect) && view.shouldLogoutAfterLostConnection()) {
            middleLayer.getCookies().clear();
            middleLayer.getUserService().logout();
            navigator.goToMainScreen();
            return true;
        } else if (url.matches(IGNORE_SCHEMES)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first configured callback entry whose matcher fits the URL, or null. Each
     * non-null matcher field must equal the parsed scheme, host or path exactly, and inurl must
     * occur as a substring; null fields match anything, and an entry with no matcher never fits.
     * Example: matcher host "h" with inurl "done" fits a URL on host h containing "done=1", but
     * not one on host h without it.
     */
    private CallbackUrlsConfig.CallbackUrl getCallbackUrl(String url) {
        CallbackUrlsConfig.CallbackUrl callbackUrl = null;
        try {
            final CallbackUrlsConfig callbackUrlsConfig = middleLayer.getRepository().getCallbackUrlsConfig();
            if (callbackUrlsConfig == null || callbackUrlsConfig.getCallbackUrlList() == null) {
                return callbackUrl;
            }
            List<CallbackUrlsConfig.CallbackUrl> callbackUrlList = callbackUrlsConfig.getCallbackUrlList();
            final Uri currentUri = Uri.parse(url);
            for (CallbackUrlsConfig.CallbackUrl currentUrl : callbackUrlList) {
                if (currentUrl == null) continue;
                boolean urlFits = true;
                CallbackUrlsConfig.Matcher matcher = currentUrl.getMatcher();
                if (matcher == null) {
                    urlFits = false;
                } else if (matcher.scheme != null && !matcher.scheme.equals(currentUri.getScheme())) {
                    urlFits = false;
                } else if (matcher.host != null && !matcher.host.equals(currentUri.getHost())) {
                    urlFits = false;
                } else if (matcher.path != null && !matcher.path.equals(currentUri.getPath())) {
                    urlFits = false;
                } else if (matcher.inurl != null) {
                    if (!url.contains(matcher.inurl)) {
                        urlFits = false;
                    }
                }
                if (!urlFits) continue;
                callbackUrl = currentUrl;
                break;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return callbackUrl;
    }

    /**
     * Only OpenUrlInBrowser has an effect: the URL opens in the browser before the screen closes.
     * The return value reports whether the entry cancels navigation.
     */
    private boolean handleCallbackUrlActon(CallbackUrlsConfig.CallbackUrl callbackUrl, String url) {
        if (callbackUrl.getAction() != null) {
            switch (callbackUrl.getAction()) {
                case OpenUrlInBrowser:
                    navigator.openUrlInBrowser(url);
                    navigator.closeCurrentScreen();
                    break;
                default:
                    break;
            }
        }
        return callbackUrl.isCancelsNavigation();
    }

    /**
     * Runs for each page the web view starts, so callback URLs are caught for pages reached inside
     * the view, not only for the first URL.
     */
    @Override
    public void onPageStarted(String url) {
        if (middleLayer.getRepository().getRegulationConfig().isShowLoadingOnExternalWebPages())
            view.showProgressView();
        CallbackUrlsConfig.CallbackUrl callbackUrl = getCallbackUrl(url);
        if (callbackUrl != null) {
            handleCallbackUrlActon(callbackUrl, url);
        }
    }


    @Override
    public void onPageFinished() {
        view.hideProgressView();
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
    public void onCloseClicked() {
        navigator.closeCurrentScreen();
    }

    /**
     * A stored back URL is consumed and loaded in the view; without one, a deferred login command
     * is replayed; otherwise the header presenter's default back behaviour runs.
     */
    @Override
    public void backButtonClicked() {
        String storedBackUrl = model.getBackUrl();
        if (TextUtils.isEmpty(storedBackUrl)) {
            if (model.lastLoginCommand() != null) {
                doLogin(model.lastLoginCommand());
            } else {
                super.backButtonClicked();
            }
        } else {
            final String backUrl = storedBackUrl;
            // Clearing before loading means the next back press no longer returns to this URL.
            model.setBackUrl(null);
            view.loadUrl(backUrl);
        }
    }

    /**
     * Claims the system back press only when a back URL is stored; returning false leaves the
     * press to the caller, even if a deferred login command exists.
     */
    @Override
    public boolean onSystemBackButtonPressed() {
        String storedBackUrl = model.getBackUrl();
        if (TextUtils.isEmpty(storedBackUrl)) {
            return false;
        } else {
            backButtonClicked();
            return true;
        }
    }

    /**
     * Clearing hasResponse first means a pause that cancels this request makes onResume fetch
     * again.
     */
    @Override
    public void onRetryClicked() {
        if (middleLayer.getRepository().getRegulationConfig().isShowLoadingOnExternalWebPages())
            view.showProgressView();
        hasResponse = false;
        requestUrlSubscription = model.getUrl().subscribe(onSuccess, onError);
    }

    @Override
    public void onOkClicked() {
        view.hideProgressView();
    }

    /**
     * Downloads are never handled by the web view; the URL goes to the browser.
     */
    @Override
    public void onDownloadStarted(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        navigator.openUrlInBrowser(url);
    }

    /**
     * Shared by web-view errors and the generic branch of onError; shown only while resumed,
     * otherwise the page is refetched on resume.
     */
    @Override
    public void onWebViewError() {
        doIfViewResumedOrReset(new Action0() {
            @Override
            public void call() {
                view.showRetryDialog(I18N.get("LOBBY_EXTERNAL_PAGE_CANT_OPEN_PAGE"),
                        1);
            }
        });
    }

    /**
     * Stops the load before showing the dialog; the progress view stays up behind it when the
     * regulation config asks for it.
     */
    @Override
    public void onPageTimeout() {
        doIfViewResumedOrReset(new Action0() {
            @Override
            public void call() {
                view.stopLoading();
                if (middleLayer.getRepository().getRegulationConfig().isShowLoadingOnExternalWebPages())
                    view.showProgressView();
                view.showRetryDialog(I18N.get("LOBBY_EXTERNAL_PAGE_CANT_OPEN_PAGE"),
                        1);
            }
        });
    }

    /**
     * The work runs on the activity's UI thread because it touches the view. On success the screen
     * closes and auto-login starts with the returned user name and session token; on failure only
     * the progress view is hidden.
     */
    @Override
    public void facebookRegistration(Activity activity) {
        activity.runOnUiThread(() -> {
            view.showProgressView();
            middleLayer.getUserService().facebookRegistration(activity)
                    .subscribe(loginResult -> {
                        navigator.closeCurrentScreen();
                        navigator.showAutoLogin(loginResult.getUserName(),
                                null,
                                null,
                                loginResult.getSessionToken(),
                                null);
                    }, throwable -> {
                        view.hideProgressView();
                    });
        });
    }

    /**
     * Stored so onPause can cancel it; the result reaches the view through the two server-time
     * callbacks.
     */
    @Override
    public void requestServerTime() {
        requestServerTimeSubscription = middleLayer.getUmsService().getServerTimeOffset()
                .subscribe(OnServerTimeSuccess, OnServerTimeError);
    }

    /**
     * Pages that open a new window get the external browser instead.
     */
    @Override
    public void onOpenUrlInNewWindow(String url) {
        navigator.openUrlInBrowser(url);
    }

    /**
     * Declining hides the progress view, closes the screen and forces a logout; accepting hands
     * over to the user service, with the progress view shown if the config asks for it.
     */
    @Override
    public void acceptTermsAndConditions(boolean accept) {
        if (accept) {
            if (middleLayer.getRepository().getRegulationConfig().isShowLoadingOnExternalWebPages())
                view.showProgressView();
            middleLayer.getUserService().acceptTermsAndConditions();
        } else {
            view.hideProgressView();
            navigator.closeCurrentScreen();
            middleLayer.getUserService().forceLogout();
        }
    }

    @Override
    public void onCommand(Htcmd command) {
        // The message may carry login credentials, so only the action is logged
        Logger.d(TAG, String.valueOf(command.getAction()));

        // Gson returns null for a null or empty string, which the null check below catches.
        String messageJson = command.get("message");
        Gson gson = new Gson();
        HtcmdMessage htcmdMessage;
        try {
            htcmdMessage = gson.fromJson(messageJson, HtcmdMessage.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (htcmdMessage == null) {
            return;
        }
        // Only message class 6, a login request, is handled; other class ids are ignored. A
        // missing or malformed message is ignored.
        switch (htcmdMessage.getClassId()) {
            case HtcmdMessage.LOGIN_COMMAND:
                // The tracker gets the customer id before any login decision, even when auto-login
                // is disabled.
                if (!TextUtils.isEmpty(htcmdMessage.getCustomerID())) {
                    middleLayer.getAnalytics().getTracker().updateWithTrackerData(new TrackerData.Builder()
                            .setCustomerId(htcmdMessage.getCustomerID()).build());
                }

                // With auto-login off the page's login is dropped: cookies are cleared and the
                // screen closes, the same as in doLogin.
                if (!middleLayer.getRepository().getFeatureConfig().isAutoLoginEnabled()) {
                    middleLayer.getCookies().clear();
                    navigator.closeCurrentScreen();
                } else {
                    // Stay-on-page logs in from here and follows the result through setLoginState,
                    // which then hides the progress view instead of leaving; otherwise the
                    // auto-login screen gets the credentials plus the current game.
                    if (htcmdMessage.isStayOnPage()) {
                        model.stayOnPageAfterLogin(true);
                        // Subscribing before calling login lets the events produced by this login
                        // reach setLoginState.
                        subscribeToLoginEvents();
                        middleLayer.getUserService().login(htcmdMessage.getUsername(), htcmdMessage.getPassword());
                    } else {
                        Bundle loginArguments = new Bundle();
                        loginArguments.putParcelable("EXTRA_GAME_INFO", model.getCurrentGame());
                        navigator.showAutoLogin(htcmdMessage.getUsername(), htcmdMessage.getPassword(), null, null, loginArguments);
                    }
                }
                break;
        }
    }

    /**
     * Runs the action only while resumed; otherwise clears hasResponse so onResume requests the
     * URL again and the error shows then if it recurs.
     */
    private void doIfViewResumedOrReset(@NonNull Action0 action) {
        if (isViewResumed) {
            action.call();
        } else {
            hasResponse = false;
        }
    }

    /**
     * Example: a query of openIn=Browser returns true; openIn=app or no openIn parameter returns
     * false.
     */
    private boolean isOpenInBrowser(@NonNull String url) {
        Uri parsedUrl = Uri.parse(url);

        return parsedUrl != null && BROWSER.equalsIgnoreCase(parsedUrl.getQueryParameter(OPEN_IN_PARAM));
    }


    /**
     * Does nothing when the repository already reports a logged-in user. Otherwise the auto-login
     * screen gets the credentials or tokens, any of which may be null, and a bundle with the
     * cashier flag, current game, redirect URL and a registration-tracking flag.
     */
    private void doLogin(Htcmd htcmd) {
        if (!middleLayer.getRepository().getFeatureConfig().isAutoLoginEnabled()) {
            middleLayer.getCookies().clear();
            navigator.closeCurrentScreen();
        } else if (!middleLayer.getRepository().getUserInfo().isLoggedIn()) {
            String username = htcmd.get("username");
            String password = htcmd.get("password");
            String temptoken = htcmd.get("temptoken");
            String token = htcmd.get("token");
            // redirect_url is decoded twice, so a value encoded twice, such as %252F, ends up as
            // /; each pass also resolves it against the shown page URL.
            String redirectUrl = decodeUrl(decodeUrl(htcmd.get("redirect_url")));
            Bundle loginArguments = new Bundle();
            loginArguments.putBoolean("EXTRA_OPEN_CASHIER", model.isOpenCashierAfterSignUp());
            loginArguments.putParcelable("EXTRA_GAME_INFO", model.getCurrentGame());
            loginArguments.putString("REDIRECT_URL", redirectUrl);
            loginArguments.putBoolean("TRACK_REGISTRATION", true);
            navigator.showAutoLogin(username, password, temptoken, token, loginArguments);
        }
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the URL is percent-decoded as UTF-8,
     * where URLDecoder also turns "+" into a space, and then resolved by Utils.handleRelativeUrl
     * against the URL the view shows.
     */
    private String decodeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // keep the url undecoded
            }
            url = Utils.handleRelativeUrl(url, view.getShownUrl());
        }
        return url;
    }

    /**
     * Sets the model flag first, so onResume re-subscribes if the screen pauses before the login
     * finishes.
     */
    private void subscribeToLoginEvents() {
        model.subscribeToLoginEvents(true);
        loginEventSubscription = middleLayer.getUserService().getLoginEventObservable().subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                setLoginState(loginEvent);
            }
        });
    }

    private void unsubscribeFromLoginEvents() {
        if (loginEventSubscription != null && !loginEventSubscription.isUnsubscribed()) {
            loginEventSubscription.unsubscribe();
        }
    }

    /**
     * Maps each login event to screen actions; states not listed here do nothing.
     */
    private void setLoginState(LoginEvent loginState) {
        Logger.d(TAG, loginState.toString());
        switch (loginState.loginState) {
            case Loading:
                if (middleLayer.getRepository().getRegulationConfig().isShowLoadingOnExternalWebPages())
                    view.showProgressView();
                break;
            case LoggedIn:
                // LoggedIn ends the subscription and clears the model flag, so later resumes do
                // not re-subscribe; the user then stays on the page or goes to the main screen,
                // and autologin and sign-up analytics are sent.
                model.subscribeToLoginEvents(false);
                unsubscribeFromLoginEvents();
                if (model.stayOnPageAfterLogin()) {
                    view.hideProgressView();
                } else {
                    navigator.goToMainScreen();
                }

                UserInfo userInfo = middleLayer.getRepository().getUserInfo();

                String userName = userInfo.getLoginCredentials().getUserName();

                middleLayer.getAnalytics()
                        .sendEvent(Events.just("autologin")
                                .withPlaceholder("{username}", userName));

                // A missing email becomes empty before lower-casing and SHA-256 hashing, so the
                // hash is never computed on null.
                String email = userInfo.getEmail() != null ? userInfo.getEmail() : "";

                middleLayer.getAnalytics()
                        .sendEvent(Events.just("on_sign_up")
                                .withPlaceholder("{username}", userName)
                                .withPlaceholder("{promoCode}", userInfo.getAdvertiser())
                                .withPlaceholder("{email_sha256}", com.bralevo.utils.Utils.hashSHA256(email.toLowerCase())));
                break;
            // Errors and logouts both return to the main screen and open the login screen.
            case Error:
                navigator.goToMainScreen();
                navigator.showLogin();
                break;
            case ShowTermsAndConditions:
                view.hideProgressView();
                // The progress view is hidden first, and the event's data is handed to the view's
                // terms display.
                view.showTermsAndConditions(loginState.data);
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
