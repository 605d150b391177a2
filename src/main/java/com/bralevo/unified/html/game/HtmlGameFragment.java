/*
 * Hosts one HTML game in a WebView and serves as the view half of an MVP pair whose presenter is
 * built in onCreate over an HtmlGameModel sharing the same UnifiedWebViewClient. Page lifecycle
 * callbacks from that client reach the presenter through a state listener, while post messages
 * sent by the page are decoded by a ClientPlatformMessageHandler and executed against a
 * ClientPlatform callback object that drives the loading screen, busy state, local storage and
 * navigation. The hosting activity is cast both to GameWrapper and to GameContract.Navigator, so
 * it must implement both. A busy flag held in a BehaviorSubject gates dialogs, engagement messages
 * and the window-session manager. Setup is spread over onCreate (web view and presenter),
 * onViewCreated (layout and loading screen) and onStart (subscriptions that onStop releases).
 */
package com.bralevo.unified.html.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;
import com.bralevo.unified.commons.IWindowSessionManager;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.game.GameContract;
import com.bralevo.unified.commons.game.GameWrapper;
import com.bralevo.unified.commons.game.IGameLoadingScreenView;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification;
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient;
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData;
import com.bralevo.unified.html.R;
import com.bralevo.unified.html.platform.ClientPlatform;
import com.bralevo.unified.html.platform.ClientPlatformMessageHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * The presenter calls these View methods to load URLs, show dialogs and navigate, and the fragment
 * forwards lifecycle events, alert results and login results back to it.
 */
public class HtmlGameFragment extends Fragment
        implements HtmlGameContract.View {

    /**
     * Dispatches a window event the page can listen for; the try/catch swallows any script error
     * so nothing is thrown into the page.
     */
    private static final String ENABLE_SOUND_JS =
            "try {" +
                    "window.dispatchEvent(new Event('nativeSoundOn'));" +
                    "} catch (err) {" +
                    "}";

    /**
     * Sent by onResize whenever the game is not fullscreen or lobby sound is off.
     */
    private static final String DISABLE_SOUND_JS =
            "try {" +
                    "window.dispatchEvent(new Event('nativeSoundOff'));" +
                    "} catch (err) {" +
                    "}";


    /**
     * Clears the inline display style on three menu elements; if one is missing the first failing
     * statement throws, the catch swallows it and the statements after it are skipped.
     */
    private static final String SHOW_MENU_BUTTONS_JS =
            "try {" +
                    "document.getElementById('quickMenuButton').style.display = '';" +
                    "document.getElementById('mainMenuButton').style.display = '';" +
                    "document.getElementsByClassName('btnQuickMenuContainer')[0].style.display = '';" +
                    "} catch (err) {" +
                    "}";

    /**
     * Mirror of the show script with display set to none, with the same
     * stop-at-first-missing-element behaviour.
     */
    private static final String HIDE_MENU_BUTTONS_JS =
            "try {" +
                    "document.getElementById('quickMenuButton').style.display = 'none';" +
                    "document.getElementById('mainMenuButton').style.display = 'none';" +
                    "document.getElementsByClassName('btnQuickMenuContainer')[0].style.display = 'none';" +
                    "} catch (err) {" +
                    "}";

    private static final String TAG = HtmlGameFragment.class.getSimpleName();
    private static final String GAME_ID = "GAME_ID";
    private static final String ENGINE_TYPE = "ENGINE_TYPE";
    private static final String GAME_INFO = "GAME_INFO";
    private static final String REAL_MODE = "REAL_MODE";
    private static final String BRAND_NAME = "BRAND_NAME";
    private static final String ID = "ID";
    /**
     * Window id given to newInstance; identifies this game to the GameWrapper in finishGame,
     * onGameLoaded and onGameStateChanged.
     */
    private int windowId;
    private UnifiedWebViewClient unifiedWebViewClient;
    /**
     * Turns raw post messages into executable messages and builds the outgoing messages sent back
     * through SEND_POST_MESSAGE.
     */
    private ClientPlatformMessageHandler clientPlatform;
    private IGameLoadingScreenView loadingScreenView;
    private ViewGroup webViewContainer;

    private LobbyGameInfo gameInfo;
    private String gameId;
    private int engineType;
    private boolean isRealMode;
    private String brandName;
    private WebView webView;
    private HtmlGameContract.Presenter presenter;
    private GamesLobbyInterface lobby;
    /**
     * False only while the game-switch overlay shown by onResize is up, and true again 1500 ms
     * later.
     */
    private boolean isMultipleGamesSwitchingEnabled = true;
    private IWindowSessionManager windowSessionManager;
    /**
     * Starts as an empty subscription so onDestroy can unsubscribe even if onViewCreated never
     * ran.
     */
    private Subscription autoplayBusySubscription = Subscriptions.empty();
    /**
     * Seeded with false, so the first value any subscriber sees is not busy.
     */
    private BehaviorSubject<Boolean> autoplayBusySubject = BehaviorSubject.create(false);
    /**
     * Both flags hold the inverse of the latest busy value and are updated together in the
     * subscription made in onViewCreated.
     */
    private AtomicBoolean canShowDialogs = new AtomicBoolean(true);
    private IMSEngagementMessagesManager toasterMessageManager;
    private IMSEngagementMessagesManager popupMessageManager;
    private AtomicBoolean canShowMessages = new AtomicBoolean(true);
    /**
     * Rebuilt in every onStart and unsubscribed in onStop, so it holds subscriptions only while
     * the fragment is started.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Filled asynchronously in onStart; stays false until the lobby answers or on error, so until
     * then a confirmed exit closes the game directly.
     */
    private boolean hasGameAdviser;

    /**
     * onDestroy sets presenter to null, so every callback checks it first and becomes a no-op
     * afterwards.
     */
    private UnifiedWebViewClient.StateChangedListener webViewStateChangedListener = new UnifiedWebViewClient.StateChangedListener() {
        @Override
        public void onPageTimeout() {
            if (presenter != null) {
                presenter.onPageTimeout();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String data) {
            // Only non-empty URLs other than about:blank are offered to the presenter; returning
            // false lets the WebView load the URL itself, which is how the blank page from
            // showBlankPage loads unnoticed.
            return presenter != null &&
                    !TextUtils.isEmpty(data) &&
                    !ABOUT_BLANK_URL.equals(data) &&
                    presenter.shouldOverrideUrlLoading(data);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (presenter != null) {

                // Same filter as for URL overriding, so loading about:blank does not reach the
                // presenter as a page start or finish.
                if (!TextUtils.isEmpty(url) && !ABOUT_BLANK_URL.equals(url)) {
                    presenter.onPageStarted(url);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String data) {
            if (presenter != null) {
                if (!TextUtils.isEmpty(data) && !ABOUT_BLANK_URL.equals(data)) {
                    presenter.onPageFinished(data);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (presenter != null) {
                presenter.onWebViewError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        }
    };

    /**
     * Each method runs when message.execute is called in the onStart subscription for one decoded
     * post message from the page.
     */
    private ClientPlatform htmlPlatformMessagesHandler = new ClientPlatform() {

        @Override
        public void showGameLoadingProgress(int loadingPercentage) {
            Log.d(TAG, "showGameLoadingProgress - " + loadingPercentage);
            // Switches the loading screen to determinate mode, e.g. a report of 40 shows 40
            // percent.
            loadingScreenView.setIndeterminate(false);
            loadingScreenView.setProgress(loadingPercentage);
            loadingScreenView.show();
        }

        @Override
        public void showMultipleGamesWheel(boolean isAutoplayStart) {
            Log.d(TAG, "showMultipleGamesWheel,  isAutoplayStart" + isAutoplayStart);
            // Only forwards autoplay start or stop to the GameWrapper.
            if (isAutoplayStart) {
                gameWrapper().onAutoPlayStarted();
            } else {
                gameWrapper().onAutoPlayStopped();
            }
        }

        @Override
        public void onGameBusy(boolean isBusy) {
            Log.d(TAG, "onGameBusy - " + isBusy);
            // The subject drives dialogs, messages and the window-session manager; the wrapper is
            // told separately with this window's id.
            autoplayBusySubject.onNext(isBusy);
            gameWrapper().onGameStateChanged(windowId, isBusy);
        }

        @Override
        public void saveWindowId(String windowSessionId) {
            Log.d(TAG, "WindowSessionId received");
            HtmlGameFragment.this.saveWindowId(windowSessionId);
        }

        @Override
        public void showPage(String pageType) {
            Log.d(TAG, "showPage - " + pageType);
            // A "lobby" request counts as an exit request, so it goes through the close dialog or,
            // with several games open, closes directly; any other page type is reported to the
            // presenter and then opened as an IMS page.
            if (pageType.equals("lobby")) {
                showCloseGameDialog();
            } else {
                presenter.sendEvent(pageType);
                lobby.openImsPage(getActivity(), pageType);
            }
        }

        @Override
        public void onGameReadyTakeMessage() {
            Log.d(TAG, "onGameReadyTakeMessage");
            // Answers the page's readiness by sending it the sound-enabling message through
            // sendToCP.
            executeJs(String.format(SEND_POST_MESSAGE, clientPlatform.getSoundEnablingMessage(lobby)));
        }

        @Override
        public void onGameReady() {
            Log.d(TAG, "onGameReady");
            // The loading screen is reset to indeterminate before hiding, so a later show starts
            // as a spinner until new progress arrives.
            loadingScreenView.setIndeterminate(true);
            loadingScreenView.hide();
        }

        @Override
        public void onGetAllLocalStorageValuesRequest(String frameName) {

            // Returns every stored value for the asking frame, with the values read from the
            // lobby's game preferences.
            String response = clientPlatform.getAllLocalStorageValuesResponse(frameName, lobby.getGamePreferences().getLocalStorageValues());
            Log.d(TAG, "onGetAllLocalStorageValuesRequest - " + response);
            executeJs(String.format(SEND_POST_MESSAGE, response));
        }

        @Override
        public void onPlayForReal() {
            Log.d(TAG, "onPlayForReal");
            // A guest is sent to login; a logged-in user is switched to real mode and the same
            // gameId is relaunched through reload, not reloaded in place.
            if (!lobby.getUserInfo().isLoggedIn()) {
                gameWrapper().showLogin();
            } else {
                lobby.setGameMode(true);
                reload();
            }
        }

        @Override
        public void onGameLogOut() {
            Log.d(TAG, "onGameLogOut");
            closeGame();
        }

        @Override
        public void setLocalStorageValue(String key, String value) {
            Log.d(TAG, "setLocalStorageValue: key - " + key + ", value - " + value);
            lobby.getGamePreferences().saveLocalStorageValue(key, value);
        }

        @Override
        public void onLaunchGame(String gameId) {
            Log.d(TAG, "onLaunchGame: gameId - " + gameId);
            gameWrapper().launchGame(new LaunchGameParams().gameId(gameId));
        }

        @Override
        public void onGamePromptReload() {
            // Goes through the presenter's reload, unlike onPlayForReal, which relaunches through
            // the GameWrapper.
            presenter.reload();
        }

    };
    /**
     * The formatted message lands inside a single-quoted JavaScript string literal passed to the
     * page's sendToCP function.
     */
    private static final String SEND_POST_MESSAGE = "window.nw.sendToCP('%s');";
    private static final String ABOUT_BLANK_URL = "about:blank";
    /**
     * Name under which HtmlGameWindowSessionIdInterface is exposed to page scripts as a window
     * property.
     */
    private static final String SESSION_ID_INTERFACE = "androidJsInterface";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is dereferenced without a check, so the fragment must be built by
        // newInstance; gameId and engineType are taken from the parcelled game info.
        gameInfo = getArguments().getParcelable(GAME_INFO);
        gameId = gameInfo.getId();
        engineType = gameInfo.getEngineType();
        isRealMode = getArguments().getBoolean(REAL_MODE);
        brandName = getArguments().getString(BRAND_NAME);
        windowId = getArguments().getInt(ID);
        lobby = gameWrapper().getLobby();
        HtcmdCommandParamsData htcmdCommandParamsData = lobby.getHtcmdCommandParamsData();
        // The web client is fully configured (SSL flag, timeout, listener) before initWebView
        // attaches it to the WebView.
        unifiedWebViewClient = new UnifiedWebViewClient(lobby.getGameHtcmdUrlAdapter(engineType),
                lobby.isJsInterfaceEnabled(), true, htcmdCommandParamsData);
        unifiedWebViewClient.setIgnoreSslErrors(lobby.isSslIgnoreEnabled());
        clientPlatform = new ClientPlatformMessageHandler();
        toasterMessageManager = lobby.getToasterMessageManager();
        popupMessageManager = lobby.getPopupMessageManager();

        if (lobby.isHtmlGamePageTimeoutDisabled()) {
            unifiedWebViewClient.disableTimeout();
        }
        unifiedWebViewClient.setWebViewStateListener(webViewStateChangedListener);
        // Created once per fragment instance with the activity context; it is attached to the
        // layout in onViewCreated and destroyed in onDestroy.
        webView = new WebView(getActivity());
        initWebView(webView, unifiedWebViewClient);
        // The model receives the same web client instance, so model and fragment observe the same
        // page.
        HtmlGameContract.Model model = new HtmlGameModel(getActivity(),
                unifiedWebViewClient, lobby,
                gameInfo, isRealMode);
        // Built last because it needs this view, the activity cast to Navigator and the model; a
        // non-Navigator activity throws ClassCastException here.
        presenter = new HtmlGamePresenter(model, this, (GameContract.Navigator) getActivity(), lobby.getGamePreferences());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_html_game, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on lobby and gameId set in onCreate.
        loadingScreenView = createLoadingScreenView((ViewGroup) view.findViewById(R.id.loading_screen_container));

        // Live and redirect-integration games keep a spinner, and hideGameSplashScreen hides only
        // these kinds; other games get percentages from showGameLoadingProgress and are hidden by
        // onGameReady.
        if (engineType == GameEngine.LIVE_GAME_TYPE ||
                gameInfo.getIntegrationType() == GameInfo.IntegrationType.REDIRECT) {
            loadingScreenView.setIndeterminate(true);
        }
        loadingScreenView.show();

        webViewContainer = view.findViewById(R.id.web_view_container);
        webViewContainer.addView(webView);
        // Pivot at the top-left corner, so the 2x scale in resizeWebView grows right and down from
        // the origin and a half-size container covers the screen from its corner.
        webViewContainer.setPivotX(0);
        webViewContainer.setPivotY(0);

        windowSessionManager = lobby.getWindowSessionManager();
        // distinctUntilChanged drops repeats, and the seeded false is delivered at once, so on
        // view creation dialogs and messages are enabled, the window-session manager is resumed
        // and pending messages are processed.
        autoplayBusySubscription = autoplayBusySubject
                .distinctUntilChanged()
                .onBackpressureBuffer()
                .subscribe(isBusy -> {
                    Log.d(TAG, "onBusyChanged - " + isBusy);
                    canShowDialogs.set(!isBusy);
                    if (windowSessionManager != null) {
                        Log.d(TAG, "WindowSessionManager state set to - " + isBusy);
                        if (isBusy) {
                            // While busy the window-session manager is paused, and it resumes with
                            // the activity once the game is idle.
                            windowSessionManager.onPause();
                        } else {
                            windowSessionManager.onResume(getActivity());
                        }
                    }

                    // The flag is updated before pending messages are processed, so it already
                    // reads true when they are shown.
                    canShowMessages.set(!isBusy);
                    showPendingMessages(isBusy);
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is started before the subscriptions below are opened.
        presenter.onStart();
        // Only real-mode games close on logout; a demo game keeps running when the user state
        // shows logged out.
        Subscription userStateSubscription = lobby.getUserStateObservable().subscribe(userState -> {
            if (isRealMode && !userState.isLoggedIn) {
                gameWrapper().finishGame(windowId);
            }
        });
        // Up to 200 messages may wait; more than that makes the buffer signal an error, which,
        // like any error, is printed and ends this subscription, while concatMap handles one
        // message at a time in arrival order.
        Subscription clientPlatformMessageSubscription = unifiedWebViewClient.getPostMessagesObservable()
                .onBackpressureBuffer(200L)
                .concatMap(clientPlatform::handleMessage)
                .subscribe(message -> {
                    // Messages the handler could not decode arrive as null and are skipped.
                    if (message != null) {
                        message.execute(htmlPlatformMessagesHandler);
                    }
                }, Throwable::printStackTrace);

        // The result is delivered on the main thread; an error counts as having no adviser.
        Subscription adviserSubscription = lobby.hasGameAdvisor(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> hasGameAdviser = result, throwable -> hasGameAdviser = false);

        compositeSubscription = new CompositeSubscription(userStateSubscription,
                clientPlatformMessageSubscription,
                adviserSubscription);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        loadingScreenView.onConfigurationChangedPublic(newConfig);
        // Keeps whichever mode the container was in, so rotation recomputes the half-screen size
        // from the new display metrics.
        resizeWebView(isWebViewScaled());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume order is web client, loading screen, WebView, then presenter; onPause reverses it
        // by pausing the presenter first.
        unifiedWebViewClient.onResume();
        loadingScreenView.onResume();
        webView.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        unifiedWebViewClient.onPause();
        loadingScreenView.onPause();
        webView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the subscriptions opened in onStart; the next onStart opens new ones.
        compositeSubscription.unsubscribe();
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before being destroyed; presenter is nulled
        // afterwards so late web callbacks become no-ops.
        if (webViewContainer != null) {
            webViewContainer.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        presenter = null;
        // Released here rather than in onStop because the subscription was made in onViewCreated.
        autoplayBusySubscription.unsubscribe();
    }

    @Override
    public void showGameSplashScreen() {
        loadingScreenView.show();
    }

    @Override
    public void hideGameSplashScreen() {
        // Other kinds of game are hidden by onGameReady from the page instead.
        if (engineType == GameEngine.LIVE_GAME_TYPE ||
                gameInfo.getIntegrationType() == GameInfo.IntegrationType.REDIRECT) {
            loadingScreenView.hide();
        }
    }

    @Override
    public void loadGame(String url) {
        Log.d(TAG, "loadGame" + url);
        // Clearing both the client's back stack and WebView history means back presses after this
        // load cannot return to a previous game page.
        unifiedWebViewClient.clearBackStack();
        webView.clearHistory();
        webView.loadUrl(url);
        // The post-message interface is injected right after the load is started.
        unifiedWebViewClient.injectPostMessageInterface(webView);
    }

    @Override
    public void onGameLoaded() {
        gameWrapper().onGameLoaded(windowId);
    }

    @Override
    public void showNoInternetError() {
        lobby.getCommonDialogs().builder()
                .message(I18N.get("LOBBY_NO_INTERNET_MESSAGE"))
                .requestId(AlertDialogConstants.ALERT_ID_HTML_GAME_ERROR)
                .show(getActivity());
    }

    @Override
    public void showError() {
        lobby.getCommonDialogs().builder()
                .message(I18N.get("LOBBY_HTML_GAME_ERROR_MESSAGE"))
                .requestId(AlertDialogConstants.ALERT_ID_HTML_GAME_ERROR)
                .show(getActivity());
    }

    @Override
    public void onReconnected() {
        presenter.reload();
    }

    @Override
    public void goToLobby() {
        gameWrapper().finishGame(windowId);
    }

    @Override
    public void openDeposit() {
        lobby.openDepositPage(getActivity(), true);
    }

    @Override
    public void openWithdrawal() {
        lobby.openImsPage(getActivity(), I18N.get("LOBBY_MENU_WITHDRAW"), UrlType.WITHDRAW.id());
    }

    @Override
    public void showLogin() {
        gameWrapper().showLogin();
    }

    @Override
    public void showBlankPage() {
        // The listener filters about:blank, so this blank load is not reported to the presenter.
        webView.setBackgroundColor(Color.BLACK);
        webView.loadUrl(ABOUT_BLANK_URL);
    }

    @Override
    public void openTransactions() {
        lobby.openImsPage(getActivity(), "", UrlType.TRANSACTIONS.id());
    }

    @Override
    public void openExternalPage(String data, String pageType, String gameId) {
        // Three cases: a valid URL opens with the game id passed as game_code; the history id
        // opens this game's history; anything else is taken as an IMS page id.
        if (URLUtil.isValidUrl(data)) {
            Bundle bundle = new Bundle();
            bundle.putString("game_code", gameId);
            lobby.openUrl(getActivity(), pageType, data, bundle);
        } else if (UrlType.HISTORY.id().equals(data)) {
            lobby.openGameHistory(getActivity(), gameId);
        } else {
            lobby.openImsPage(getActivity(), pageType, data);
        }
    }

    @Override
    public void showCloseGameDialog() {
        // With two or more games open the game closes without asking; otherwise the Yes/No answer
        // comes back to onAlertButtonClicked under ALERT_ID_CLOSE_GAME.
        if (gameWrapper().getNumberOfOpenedGames() > 1) {
            closeGame();
        } else {
            lobby.getCommonDialogs().builder()
                    .message(I18N.get("LOBBY_GAME_GAME_EXIT_CONFIRMINATION_MESSAGE"))
                    .requestId(AlertDialogConstants.ALERT_ID_CLOSE_GAME)
                    .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                    .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                    .show(getActivity());
        }
    }

    @Override
    public void logout() {
        lobby.logout();
    }

    @Override
    public void reload() {
        // Relaunches this gameId through the wrapper's regulation check rather than reloading the
        // current page.
        gameWrapper().launchNgmGameWithRegulationCheck(new LaunchGameParams().gameId(gameId));
    }

    private GameWrapper gameWrapper() {
        // The activity must implement GameWrapper; every call through this method relies on that
        // cast.
        return (GameWrapper) getActivity();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView, WebViewClient webViewClient) {
        webView.setBackgroundColor(Color.BLACK);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Overview mode is on while wide viewport is off; JavaScript and DOM storage are required
        // by the scripts and local storage calls used by this class.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        // Page console output is logged at verbose level with source and line; returning true
        // marks the message as handled.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                onConsoleMessageRecieved(message.message(), message.lineNumber(), message.sourceId());
                return true;
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                onConsoleMessageRecieved(message, lineNumber, sourceID);
            }

            @SuppressWarnings("unused")
            public void onConsoleMessageRecieved(String message, int lineNumber, String sourceID) {
                Log.v(HtmlGameFragment.class.getSimpleName(), message + " at " + sourceID + ":" + lineNumber);
            }
        });

        // Lets page scripts call updateWindowID to report the window session id.
        webView.addJavascriptInterface(new HtmlGameWindowSessionIdInterface(), SESSION_ID_INTERFACE);

        // On Lollipop and later, mixed content is allowed in compatibility mode and third-party
        // cookies are accepted for this WebView only; earlier versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    @SuppressWarnings("unchecked")
    private <LS extends View & IGameLoadingScreenView> LS createLoadingScreenView(ViewGroup loadingScreenContainer) {
        LS loadingScreenView = (LS) lobby.createGameLoadingScreen(getActivity(), loadingScreenContainer, gameId);
        loadingScreenContainer.addView(loadingScreenView);
        return loadingScreenView;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onResize(boolean isFullScreen) {
        Log.d(TAG, "onResize, isFullScreen - " + isFullScreen);

        // Fullscreen shows the menu buttons and turns sound on only if lobby sound is enabled;
        // otherwise buttons are hidden and sound is always turned off.
        executeJs((isFullScreen) ? SHOW_MENU_BUTTONS_JS : HIDE_MENU_BUTTONS_JS);

        executeJs((isFullScreen && lobby.isSoundEnabled()) ? ENABLE_SOUND_JS : DISABLE_SOUND_JS);

        executeJs(String.format(SEND_POST_MESSAGE, clientPlatform.getSoundChangeNotificationMessage(isFullScreen)));

        // A thumbnail-sized game uses a quarter-scale loading screen.
        loadingScreenView.setScaleFactor((isFullScreen) ? 1 : 0.25f);

        // Only an already running game, with no loading screen up, gets the switch overlay and a
        // resize; while loading, just the scripts and scale change.
        if (!loadingScreenView.isVisible()) {
            webView.setVisibility(View.INVISIBLE);
            loadingScreenView.setProgressVisibility(false);
            showMultiGameLoadingScreen();

            // For 1500 ms the WebView stays invisible behind the overlay and switching is
            // disabled; the resize below runs at once, before the delay ends.
            webViewContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideMultiGameLoadingScreen();
                    webView.setVisibility(View.VISIBLE);
                }
            }, 1500);
            resizeWebView(isFullScreen);
        }
    }

    private void showMultiGameLoadingScreen() {
        loadingScreenView.show();
        // Paired with hideMultiGameLoadingScreen, which restores switching.
        isMultipleGamesSwitchingEnabled = false;
    }

    private void hideMultiGameLoadingScreen() {
        loadingScreenView.hide(true);
        isMultipleGamesSwitchingEnabled = true;
    }

    @SuppressWarnings("deprecation")
    private void resizeWebView(boolean withScale) {
        // Fullscreen uses the scaled mode: on a 1080x1920 screen the container is laid out at
        // 540x960 and scaled by 2 to cover 1080x1920.
        if (withScale) {
            // Lay the container out at half the screen size and scale it up by two
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Integer division truncates, so an odd width of 1081 gives 540 and covers 1080 pixels
            // after scaling.
            webViewContainer.getLayoutParams().width = metrics.widthPixels / 2;
            webViewContainer.getLayoutParams().height = metrics.heightPixels / 2;
            webViewContainer.setScaleX(2);
            webViewContainer.setScaleY(2);
        } else {
            // The unscaled mode replaces the layout params with match-parent ones and resets scale
            // to 1.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webViewContainer.setLayoutParams(layoutParams);
            webViewContainer.setScaleX(1);
            webViewContainer.setScaleY(1);
        }
    }

    private boolean isWebViewScaled() {
        // Any scale other than 1 on either axis counts as the scaled mode.
        return webViewContainer.getScaleX() != 1 || webViewContainer.getScaleY() != 1;
    }

    @SuppressLint("NewApi")
    private void executeJs(String javaScript) {
        // KitKat and later evaluate the script without a result callback; older versions run it as
        // a javascript: URL wrapped in a function.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(javaScript, null);
        } else {
            webView.loadUrl("javascript:(function(){" + javaScript + "})()");
        }
    }

    @Override
    public void onBackPressed() {
        // The web client's own back stack is used first; only when it is empty does the presenter
        // decide what back means.
        if (unifiedWebViewClient.canGoBack()) {
            unifiedWebViewClient.goBack(webView);
        } else {
            presenter.onBackButtonClicked();
        }
    }

    @Override
    public void onFinishing() {
    }

    @Override
    public void onAlertButtonClicked(int requestId, int buttonType, @Nullable Bundle extras) {
        switch (requestId) {
            case AlertDialogConstants.ALERT_ID_CLOSE_GAME:
                if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    // The adviser opens with its close flag set, and its outcome returns to
                    // onGameAdvisorResult; a negative answer does nothing.
                    if (hasGameAdviser && lobby.shouldShowGameAdvisorOnExit()) {
                        gameWrapper().openGameAdvisor(gameId, true);
                    } else {
                        closeGame();
                    }
                }
                break;

            case AlertDialogConstants.ALERT_ID_HTML_GAME_ERROR:
                // Any button on the error dialog ends this game window.
                gameWrapper().finishGame(windowId);
                break;

            case AlertDialogConstants.ALERT_ID_WINDOW_SESSION:
                if (extras != null) {
                    WindowSessionNotification wsDialog = extras.getParcelable(WindowSessionNotification.BUNDLE_KEY);
                    // Manually closed notifications leave the queue before the answer is passed
                    // on; only the accept button counts as accepting.
                    if (wsDialog != null && wsDialog.isManualClose()) {
                        windowSessionManager.removeCurrentNotificationFromQueue();
                    }
                    windowSessionManager.acceptDialog(buttonType == AlertDialogConstants.BUTTON_ACCEPT_ID, wsDialog);
                }
                break;
            default:
                break;
        }
    }

    private void closeGame() {
        // The window session id is dropped before the window is finished.
        presenter.removeWindowSessionId(getActivity(), gameId);
        gameWrapper().finishGame(windowId);
    }

    @Override
    public void onAlertCheckBoxStateChanged(int requestCode, boolean isChecked) {

    }

    @Override
    public void onAlertUrlClicked(int requestCode, String url) {

    }

    @Override
    public void onLoggedIn() {
        presenter.onLoggedIn();
    }

    @Override
    public void onGameAdvisorResult(int resultCode, Intent data, boolean closeGame) {
        // Cancel closes the game only when the adviser was opened on exit; OK launches the chosen
        // game tagged with the adviser as source; any other result keeps the current game.
        if (resultCode == Activity.RESULT_CANCELED && closeGame) {
            closeGame();
        } else if (resultCode == Activity.RESULT_OK) {
            Map<String, String> params = new HashMap<>();
            params.put("{source}", "Game Advisor");
            startGameFromResultIntent(data, params);
        }
    }

    private void startGameFromResultIntent(Intent data, Map<String, String> analyticsParams) {
        // The chosen game comes from the "gameID" extra; without it nothing is launched.
        String gameId = data.getStringExtra("gameID");
        if (gameId != null) {
            gameWrapper().launchNgmGameWithRegulationCheck(new LaunchGameParams().gameId(gameId).analyticParams(analyticsParams));
        }
    }

    @Override
    public void setQuickSwitchEnabled(boolean enabled) {

    }

    @Override
    public boolean isSupportBothScreenOrientations() {
        // This game view accepts both portrait and landscape.
        return true;
    }

    @Override
    public boolean isMultiGameSwitchingEnabled() {
        // Read by callers deciding whether a game switch may start; false during the 1500 ms
        // overlay.
        return isMultipleGamesSwitchingEnabled;
    }


    @Override
    public boolean canShowMessage() {
        return canShowMessages.get();
    }

    private void showPendingMessages(boolean isBusy) {
        // Queued messages are flushed only when the game turns idle, toasters before popups.
        if (!isBusy) {
            toasterMessageManager.processPendingMessages();
            popupMessageManager.processPendingMessages();
        }
    }

    /**
     * Only four arguments are stored; game id and engine type are read back from gameInfo in
     * onCreate.
     */
    public static HtmlGameFragment newInstance(int id, LobbyGameInfo gameInfo, boolean isRealMode, String brandName) {
        Bundle args = new Bundle();
        args.putInt(ID, id);
        args.putParcelable(GAME_INFO, gameInfo);
        args.putBoolean(REAL_MODE, isRealMode);
        args.putString(BRAND_NAME, brandName);
        HtmlGameFragment fragment = new HtmlGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canShowBonusMessage() {
        // Bonus messages follow the busy flag and are blocked while the game is busy.
        return canShowDialogs.get();
    }

    /**
     * Reached both from the ClientPlatform message and from the JavaScript bridge; both end in the
     * presenter storing the id under this game's id.
     */
    public void saveWindowId(String windowSessionId) {
        Log.d(TAG, "WindowSessionId received");
        presenter.saveWindowSessionId(getActivity(), gameId, windowSessionId);
    }

    /**
     * Only methods marked with JavascriptInterface are callable from the page, and Android invokes
     * them on a WebView background thread, not the main thread.
     */
    private class HtmlGameWindowSessionIdInterface {
        @JavascriptInterface
        public void updateWindowID(String windowSessionId) {
            saveWindowId(windowSessionId);
        }
    }

    @Override
    public void onClose() {
        // Pushes not busy, so a game closed while busy re-enables dialogs and messages and resumes
        // the window-session manager; if the last value was already false, distinctUntilChanged
        // drops it.
        autoplayBusySubject.onNext(false);
    }

    @Override
    public void setLoadingView(boolean visible) {
        // Shows or hides the loading screen without changing its determinate mode.
        if (visible) {
            loadingScreenView.show();
        } else {
            loadingScreenView.hide();
        }
    }
}
