package com.bralevo.unified.common;

import android.support.annotation.Nullable;

import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

/**
 * A presenter of a screen that shows game tiles: it handles the tiles' clicks, menus, favorite
 * toggles and download controls.
 */
public interface PresenterWithGameItem extends HeaderContract.Presenter {

    /**
     * gameItemView may be null, as when gameItemClicked is called with only the game.
     */
    void gameItemClicked(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView);

    void onMenuClicked(LobbyGameInfo gameInfo, IGameItemView.MenuAction action, @Nullable IGameItemView gameItemView);

    /**
     * isFavorite is the wanted state after the toggle: true adds the game to favorites, false
     * removes it.
     */
    void onFavoriteClicked(LobbyGameInfo gameInfo, boolean isFavorite);

    void pauseDownload(LobbyGameInfo gameInfo);

    void resumeDownload(LobbyGameInfo gameInfo);

    void cancelDownload(LobbyGameInfo gameInfo);
}
