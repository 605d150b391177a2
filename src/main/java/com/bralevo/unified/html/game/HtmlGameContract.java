/*
 * Declares the three roles of the HTML game screen. The View renders the web game and opens other
 * screens, the Presenter receives lifecycle and web page events from the view, and the Model
 * resolves the game URL and talks to the lobby and the web client. The presenter asks the model
 * for the URL as a Single and hands the result to View.loadGame. Links followed inside the page go
 * through shouldOverrideUrlLoading, which the model answers with isUrlToGame.
 */
package com.bralevo.unified.html.game;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bralevo.unified.commons.game.GameContract;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;

import rx.Single;

public interface HtmlGameContract extends GameContract {

    interface View extends GameContract.View {

        void loadGame(String url);

        void showGameSplashScreen();

        void showError();

        void showNoInternetError();

        void hideGameSplashScreen();

        void showBlankPage();

        void goToLobby();

        void showLogin();

        void showCloseGameDialog();

        void logout();

        void openWithdrawal();

        void openTransactions();

        void onGameLoaded();

        void openExternalPage(String url, String title, String gameId);

        void openDeposit();

        void reload();

    }

    interface Presenter {

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void saveWindowSessionId(Context appContext, String gameId, String windowSessionId);

        void removeWindowSessionId(Context appContext, String gameId);

        void onBackButtonClicked();

        void onPageTimeout();

        void onPageStarted(String url);

        boolean shouldOverrideUrlLoading(String url);

        void onPageFinished(String url);

        void onWebViewError();

        void onLoggedIn();

        void reload();

        void sendEvent(String page);
    }

    interface Model {

        String getGameId();

        boolean isGpasGame();

        Single<String> getGameUrl();

        /**
         * Returns the id of another game when the url points to one, otherwise null.
         */
        @Nullable
        String isUrlToGame(String url);

        void setRealMode(boolean realMode);

        void setCurrentUrl(String url);

        boolean isGameInstalled(String gameId);

        void registerHtcmdCommandHandler(String action, HtcmdCommandHandler commandHandler);

        void unregisterHtcmdCommandHandler(HtcmdCommandHandler commandHandler);
    }

    /**
     * Signals a missing network connection through a Single error, so the presenter can show a
     * dedicated message instead of the generic error.
     */
    class NoInternetException extends Throwable {}
}
