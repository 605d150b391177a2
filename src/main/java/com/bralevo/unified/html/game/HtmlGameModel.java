/*
 * Supplies the HTML game screen with its launch URL and with facts about URLs the web view
 * navigates to. getGameUrl checks connectivity and asks the lobby for a URL typed by the game's
 * engine (HTML5 or live), passing an engine-specific token placeholder. It then appends extra
 * query parameters and rewrites the real= flag for the current play mode. The presenter feeds back
 * the URL of each finished page through setCurrentUrl, and isUrlToGame compares later links
 * against it. Command handler registration is passed straight to the web view client.
 */
package com.bralevo.unified.html.game;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler;
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient;

import java.util.HashMap;
import java.util.Map;

import rx.Single;
import rx.functions.Func1;

public class HtmlGameModel implements HtmlGameContract.Model {

    private static final String GAME_PARAMETER_KEY = "game";
    private static final String GPAS_GAME_PREFIX = "gpas_";
    private static final String VIEWPORT_PARAM_NAME = "viewport";
    private static final String VIEWPORT_PARAM_VALUE = "css";
    private static final String SWIPEUPOFF_PARAM_NAME = "swipeUpOff";
    private static final String SWIPEUPOFF_PARAM_VALUE = "";

    private Context context;
    private GamesLobbyInterface lobby;
    private UnifiedWebViewClient webViewClient;

    private Uri currentUri;
    private LobbyGameInfo gameInfo;
    private String gameId;
    private int engineType;
    private boolean isRealMode;

    public HtmlGameModel(Activity context, UnifiedWebViewClient webViewClient, GamesLobbyInterface lobby, LobbyGameInfo gameInfo, boolean isRealMode) {
        this.context = context;
        this.webViewClient = webViewClient;
        this.lobby = lobby;
        this.gameInfo = gameInfo;
        this.isRealMode = isRealMode;

        this.gameId = gameInfo.getId();
        this.engineType = gameInfo.getEngineType();
    }

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public Single<String> getGameUrl() {
        // Without a connection the error is delivered through the Single, not thrown, so the
        // presenter's onError can show the no-internet message.
        if (!AndroidUtils.hasConnection(context)) {
            return Single.error(new HtmlGameContract.NoInternetException());
        }

        String gameIdToAskUrlFor = gameId;
        // live games may be requested under a separate live game id
        if (gameInfo.getEngineType() == GameEngine.LIVE_GAME_TYPE &&
                !TextUtils.isEmpty(gameInfo.getLiveGameId())) {
            gameIdToAskUrlFor = gameInfo.getLiveGameId();
        }

        // getUrlType throws IllegalArgumentException here, before any Single exists, for an engine
        // other than HTML5 or live; the parameter rewrite below runs only on a successful url.
        return lobby.getUrl(
                getUrlType(engineType).id(),
                gameIdToAskUrlFor,
                gameInfo.getTableId(),
                gameInfo.getNetworkId(),
                gameInfo.getPhysicalTableId(),
                getOverriddenPlaceholders(engineType)).map(new Func1<String, String>() {
            @Override
            public String call(String url) {
                return addAdditionalParams(HtmlGameModel.this.engineType, url);
            }
        });
    }

    private String addAdditionalParams(int engineType, String gameUrl) {
        // HTML5 games get their extra parameters appended first, then the digit after real= is
        // replaced; e.g. a url holding real=0 ends up with real=2 for a logged-in user in demo
        // mode when logged-in demo play is enabled, and a url without real= and a digit keeps only
        // the appended parameters.
        Uri.Builder uriBuilder = Uri.parse(gameUrl).buildUpon();
        for (Map.Entry<String, String> entry : getAdditionalQueryParams(engineType).entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Mode digit: 1 when real mode is set, 2 for demo play by a logged-in user when the lobby
        // allows logged-in demo, otherwise 0.
        int isRealMode;
        if (this.isRealMode) {
            isRealMode = 1;
        } else {
            isRealMode = lobby.getUserInfo().isLoggedIn() && lobby.isDemoModeLoggedInEnabled() ? 2 : 0;
        }
        // replace the digit of the first "real=" parameter with the current mode
        return uriBuilder.build().toString().replaceFirst("(^.*real=)(\\d)(.*$)", "$1" + isRealMode + "$3");
    }

    /**
     * Only affects URLs built after the change; a game already loaded keeps its real= value until
     * its URL is fetched again.
     */
    @Override
    public void setRealMode(boolean isRealMode) {
        this.isRealMode = isRealMode;
    }

    @Override
    public void setCurrentUrl(String url) {
        // Stored by the presenter when a page finishes; null clears it, and isUrlToGame then
        // returns null.
        currentUri = url == null ? null : Uri.parse(url);
    }

    @Nullable
    @Override
    public String isUrlToGame(String url) {
        // Only HTML5 games switch through links, and only once a page has finished loading. A link
        // counts as another game when its host and path equal the current page's and its game
        // parameter names a different game the lobby knows; e.g. current host/play?game=a and link
        // host/play?game=b return "b".
        if (engineType == GameEngine.HTML5_GAME_TYPE && currentUri != null) {
            Uri newUri = Uri.parse(url);
            if (currentUri.getHost() == null || !(currentUri.getHost().equals(newUri.getHost())) || !(currentUri.getPath().equals(newUri.getPath()))) {
                return null;
            }
            String newUriGameId = newUri.getQueryParameter(GAME_PARAMETER_KEY);
            if (newUriGameId != null) {
                if (!newUriGameId.equals(gameId) && lobby.isGameExists(newUriGameId)) {
                    return newUriGameId;
                }
            }
        }
        return null;
    }

    @Override
    public void registerHtcmdCommandHandler(String action, HtcmdCommandHandler handler) {
        webViewClient.registerHtcmdCommandHandler(action, handler);
    }

    @Override
    public void unregisterHtcmdCommandHandler(HtcmdCommandHandler handler) {
        webViewClient.unregisterHtcmdCommandHandler(handler);
    }

    @Override
    public boolean isGameInstalled(String gameId) {
        return lobby.isGameInstalled(gameId);
    }

    @Override
    public boolean isGpasGame() {
        // True for ids starting with gpas_; an empty or null id is never one.
        return !TextUtils.isEmpty(gameId) && gameId.startsWith(GPAS_GAME_PREFIX);
    }

    private UrlType getUrlType(int engineType) {
        UrlType urlType;
        switch (engineType) {
            case GameEngine.HTML5_GAME_TYPE:
                urlType = UrlType.HTML5;
                break;
            case GameEngine.LIVE_GAME_TYPE:
                urlType = UrlType.LIVE;
                break;
            default:
                throw new IllegalArgumentException("Html game platform doesn't support this engine type: " + engineType);
        }
        return urlType;
    }

    /**
     * The lobby gets the temptoken placeholder mapped per engine: {htmltoken} for HTML5,
     * {livetoken} for live; any other engine gets an empty map.
     */
    private Map<String, String> getOverriddenPlaceholders(int engineType) {
        Map<String, String> placeHolderMap = new HashMap<>();
        switch (engineType) {
            case GameEngine.HTML5_GAME_TYPE:
                placeHolderMap.put("temptoken", "{htmltoken}");
                break;
            case GameEngine.LIVE_GAME_TYPE:
                placeHolderMap.put("temptoken", "{livetoken}");
                break;
        }
        return placeHolderMap;
    }

    /**
     * Only HTML5 games get extra parameters (viewport=css and swipeUpOff); live games get none.
     */
    private Map<String, String> getAdditionalQueryParams(int engineType) {
        Map<String, String> additionalParams = new HashMap<>();
        switch (engineType) {
            case GameEngine.HTML5_GAME_TYPE:
                additionalParams.put(VIEWPORT_PARAM_NAME, VIEWPORT_PARAM_VALUE);
                additionalParams.put(SWIPEUPOFF_PARAM_NAME, SWIPEUPOFF_PARAM_VALUE);
                break;
        }
        return additionalParams;
    }
}
