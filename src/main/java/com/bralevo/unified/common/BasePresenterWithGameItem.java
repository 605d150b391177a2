package com.bralevo.unified.common;

import android.support.annotation.Nullable;

import com.bralevo.game.GameLayer;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.header.HeaderPresenter;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.ui.IView;

import java.util.Map;

/**
 * Handles the game tiles of a screen: a tile opens the game's details, its menu plays (for real
 * when logged in, else for fun), downloads or shows details, and its controls change favorites
 * and downloads. The analytics source names the screen the game was launched from.
 */
public abstract class BasePresenterWithGameItem<V extends IView, N extends ICommonNavigator>
        extends HeaderPresenter<V, N> implements PresenterWithGameItem {

    protected final MiddleLayer middleLayer;
    private final String analyticsSource;

    public BasePresenterWithGameItem(V view, N navigator, MiddleLayer middleLayer, String analyticsSource) {
        super(view, navigator);
        this.middleLayer = middleLayer;
        this.analyticsSource = analyticsSource;
    }

    /**
     * For callers with no tile view; the details screen then gets a null view.
     */
    public void gameItemClicked(LobbyGameInfo gameInfo) {
        gameItemClicked(gameInfo, null);
    }

    @Override
    public void gameItemClicked(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView) {
        navigator.showGameDetails(gameInfo, gameItemView);
    }

    @Override
    public void onMenuClicked(LobbyGameInfo gameInfo, IGameItemView.MenuAction action, @Nullable IGameItemView gameItemView) {
        // Menu actions not listed here do nothing, since the switch has no default.
        switch (action) {
            case Play:
                // Play picks the mode from the login state at click time: real mode only for a
                // logged-in user, demo otherwise.
                if (middleLayer.getUserService().getUserState().isLoggedIn) {
                    playForReal(gameInfo);
                } else {
                    playForFun(gameInfo);
                }
                break;
            case PlayForReal:
                playForReal(gameInfo);
                break;
            case PlayForFun:
                playForFun(gameInfo);
                break;
            case Download:
                middleLayer.getGameLayer().downloadGame(gameInfo);
                break;
            case GameInfo:
                navigator.showGameDetails(gameInfo, gameItemView);
                break;
        }
    }

    @Override
    public void onFavoriteClicked(LobbyGameInfo gameInfo, boolean isFavorite) {
        GameLayer gameLayer = middleLayer.getGameLayer();
        // isFavorite is the wanted state after the toggle: true adds the game, false removes it.
        if (isFavorite) {
            gameLayer.addFavorite(gameInfo);
        } else {
            gameLayer.removeFavorite(gameInfo);
        }
    }

    @Override
    public void pauseDownload(LobbyGameInfo gameInfo) {
        middleLayer.getGameLayer().pauseDownload(gameInfo);
    }

    @Override
    public void resumeDownload(LobbyGameInfo gameInfo) {
        // Resume goes through downloadGame, the same call as the Download menu item.
        middleLayer.getGameLayer().downloadGame(gameInfo);
    }

    @Override
    public void cancelDownload(LobbyGameInfo gameInfo) {
        middleLayer.getGameLayer().cancelDownload(gameInfo);
    }

    private void playForReal(LobbyGameInfo gameInfo) {
        navigator.runGame(new LaunchGameParams()
                .gameInfo(gameInfo)
                .realMode(true)
                .analyticParams(analyticsParams()));
    }

    private void playForFun(LobbyGameInfo gameInfo) {
        // Demo launches pass no game activity options (a null Bundle).
        navigator.runGameForDemo(gameInfo, null, analyticsParams());
    }

    private Map<String, String> analyticsParams() {
        // Both play modes tag the launch with this screen's analyticsSource.
        return GameLayer.Helper.analyticsParams(analyticsSource);
    }
}
