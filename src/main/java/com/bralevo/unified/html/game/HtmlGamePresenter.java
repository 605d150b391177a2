/*
 * Drives the HTML game screen: it fetches the game URL from the model when the view resumes, turns
 * web page events into splash, error and navigation calls on the view, and handles commands the
 * game page sends. Three flags coordinate loading: isLoadingUrl blocks a second request while one
 * is pending, hasResponse marks that the game was loaded and need not be fetched again, and
 * isViewResumed decides whether errors are shown now or deferred. Opening deposit, withdrawal,
 * transactions, an external page or another game's info clears hasResponse, so the URL is fetched
 * afresh on the next resume. Command handlers are registered in onStart and removed in onStop.
 */
package com.bralevo.unified.html.game;

import android.content.Context;

import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.unified.commons.GamePreferences;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.game.GameContract;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.webkit.Htcmd;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;

import rx.Subscription;
import rx.functions.Action1;

public class HtmlGamePresenter implements HtmlGameContract.Presenter, HtcmdCommandHandler {

    private final HtmlGameContract.View view;
    private final HtmlGameContract.Model model;
    private final GameContract.Navigator navigator;

    /**
     * Set while a getGameUrl request is in flight; cleared on success, on error, or when onPause
     * cancels the request.
     */
    private boolean isLoadingUrl;
    private boolean isViewResumed;
    /**
     * True once a URL reached the view; loadGame skips fetching while it is set.
     */
    private boolean hasResponse;

    private GamePreferences gamePreferences;

    private Subscription getGameUrlSubscription;

    private final Action1<String> onSuccess = new Action1<String>() {
        @Override
        public void call(String url) {
            isLoadingUrl = false;
            hasResponse = true;
            view.loadGame(url);
        }
    };

    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            isLoadingUrl = false;
            // A late error after the game already loaded is ignored, so a running game is not
            // replaced by an error page.
            if(hasResponse){
                return;
            }
            if (throwable instanceof HtmlGameContract.NoInternetException) {
                // While paused nothing is shown and hasResponse stays false, so the next onResume
                // tries to load again.
                if (isViewResumed) {
                    view.showNoInternetError();
                } else {
                    hasResponse = false;
                }
            } else {
                onWebViewError();
            }
        }
    };

    public HtmlGamePresenter(HtmlGameContract.Model model, HtmlGameContract.View view, GameContract.Navigator navigator, GamePreferences gamePreferences) {
        this.model = model;
        this.view = view;
        this.navigator = navigator;
        this.gamePreferences = gamePreferences;
    }

    @Override
    public void onStart() {
        // Every action below is routed to onCommand; onStop removes them all at once through this
        // handler reference.
        model.registerHtcmdCommandHandler("goToHomePage", this);
        model.registerHtcmdCommandHandler("goToLobby", this);
        model.registerHtcmdCommandHandler("goToCashier", this);
        model.registerHtcmdCommandHandler("playForReal", this);
        model.registerHtcmdCommandHandler("logout", this);
        model.registerHtcmdCommandHandler("withdrawal", this);
        model.registerHtcmdCommandHandler("transaction", this);
        model.registerHtcmdCommandHandler("goToExternalPage", this);
        model.registerHtcmdCommandHandler("liveOpenUrl", this);
    }

    @Override
    public void onResume() {
        // The flag is set before loadGame so that an error delivered during subscribe, such as the
        // no-connection Single.error, is shown rather than deferred.
        isViewResumed = true;
        loadGame();
    }

    @Override
    public void onPause() {
        isViewResumed = false;
        // cancel a pending url request so it is retried on the next resume
        if (getGameUrlSubscription != null && !getGameUrlSubscription.isUnsubscribed()) {
            getGameUrlSubscription.unsubscribe();
            isLoadingUrl = false;
        }
    }

    @Override
    public void onStop() {
        model.unregisterHtcmdCommandHandler(this);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void saveWindowSessionId(Context appContext, String gameId, String windowSessionId) {
        gamePreferences.saveWindowSessionId(gameId, windowSessionId);
    }

    @Override
    public void removeWindowSessionId(Context appContext, String gameId) {
        gamePreferences.removeWindowSessionId(gameId);
    }

    @Override
    public void onBackButtonClicked() {
        view.showCloseGameDialog();
    }

    @Override
    public void onPageTimeout() {
        onWebViewError();
    }

    @Override
    public void onPageStarted(String url) {
        view.showGameSplashScreen();
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returning true tells the caller the link was handled here: an installed game is opened
        // directly; otherwise its info screen opens and hasResponse is cleared so this game is
        // fetched again when the view resumes.
        String gameId = model.isUrlToGame(url);
        if (gameId != null) {
            if (model.isGameInstalled(gameId)) {
                navigator.goToGame(gameId);
            } else {
                hasResponse = false;
                navigator.openGameInfo(gameId);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(String url) {
        view.hideGameSplashScreen();
        view.onGameLoaded();
        // Recording the finished URL lets isUrlToGame compare later links against this page.
        model.setCurrentUrl(url);
    }

    @Override
    public void onWebViewError() {
        // While paused the error is deferred: clearing hasResponse makes the next onResume fetch
        // the URL again.
        if (isViewResumed) {
            view.showBlankPage();
            view.showError();
        } else {
            hasResponse = false;
        }
    }

    @Override
    public void onLoggedIn() {
        reload();
    }

    /**
     * Only the page in the view is reloaded; the model is not asked for a new URL.
     */
    @Override
    public void reload() {
        view.reload();
    }

    @Override
    public void onCommand(Htcmd command) {
        // Opening deposit, withdrawal, transactions or an external page clears hasResponse so the
        // game URL is fetched again on return, while liveOpenUrl marks the game as loaded. Unknown
        // actions do nothing.
        switch (command.getAction()) {
            case "goToHomePage":
            case "goToLobby":
                view.goToLobby();
                break;
            case "goToCashier":
                trackEvent(I18N.get("LOBBY_BUTTON_DEPOSIT"));
                view.openDeposit();
                hasResponse = false;
                break;
            case "playForReal":
                view.showLogin();
                break;
            case "logout":
                view.logout();
                view.goToLobby();
                break;
            case "withdrawal":
                trackEvent(I18N.get("LOBBY_MENU_WITHDRAW"));
                view.openWithdrawal();
                hasResponse = false;
                break;
            case "transaction":
                trackEvent(I18N.get("GAMEUI_MENU_TRANSACTIONS"));
                view.openTransactions();
                hasResponse = false;
                break;
            case "goToExternalPage":
                // Here the command data is the whole target URL, while liveOpenUrl reads separate
                // url and title fields.
                view.openExternalPage(command.getData(), "",  model.getGameId());
                hasResponse = false;
                break;
            case "liveOpenUrl":
                view.openExternalPage(command.get("url"), command.get("title"), model.getGameId());
                hasResponse = true;
                break;
        }
    }

    @Override
    public void sendEvent(String page) {
        // Maps page names to localized titles for analytics; any other page sends nothing.
        switch (page) {
            case "deposit":
                trackEvent(I18N.get("LOBBY_BUTTON_DEPOSIT"));
                break;
            case "withdraw":
                trackEvent(I18N.get("LOBBY_MENU_WITHDRAW"));
                break;
            case "balance-transfer":
                trackEvent(I18N.get("GAMEUI_MENU_TRANSFER_FUNDS"));
                break;
            default:
        }
    }

    public void trackEvent(String title) {
        // E.g. sendEvent("withdraw") sends page_visit_in_game with {title} filled by the localized
        // LOBBY_MENU_WITHDRAW text.
        GameAnalytics.get().getTracker().sendEvent(Events.just("page_visit_in_game").withPlaceholder("{title}", title));
    }

    private void loadGame() {
        if(hasResponse || isLoadingUrl){
            //already loaded or loading
            return;
        }
        isLoadingUrl = true;
        // GPAS games get a blank page first, then the splash screen covers loading; the
        // subscription is kept so onPause can cancel it.
        if (model.isGpasGame()) {
            view.showBlankPage();
        }
        view.showGameSplashScreen();
        getGameUrlSubscription = model.getGameUrl().subscribe(onSuccess, onError);
    }

}
