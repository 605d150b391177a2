package com.bralevo.unified.common;

import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.view.GameItemView;

/**
 * Passes a game tile's events to the screen's presenter.
 */
public class GameItemCallbackWithPresenter implements IGameItemView.ICallback {

    /**
     * Each tile event is forwarded one to one to the presenter; only selection is dropped.
     */
    private final PresenterWithGameItem presenter;

    public GameItemCallbackWithPresenter(PresenterWithGameItem presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClicked(LobbyGameInfo info, IGameItemView gameItemView) {
        presenter.gameItemClicked(info, gameItemView);
    }

    @Override
    public void onFavouritesToggle(LobbyGameInfo info, boolean toggleValue) {
        // toggleValue becomes the presenter's isFavorite: true adds the favorite, false removes
        // it.
        presenter.onFavoriteClicked(info, toggleValue);
    }

    @Override
    public void onMenuClick(LobbyGameInfo info, IGameItemView.MenuAction action, IGameItemView gameItemView) {
        // gameItemView is passed on so the details screen can be shown from this tile.
        presenter.onMenuClicked(info, action, gameItemView);
    }

    /** Tiles of these screens are not selectable (selection belongs to game management). */
    @Override
    public void selectClicked(GameItemView gameItemView, LobbyGameInfo info, boolean isSelected) {
    }

    @Override
    public void onPauseDownloadClick(LobbyGameInfo data) {
        presenter.pauseDownload(data);
    }

    @Override
    public void onResumeDownloadClick(LobbyGameInfo data) {
        presenter.resumeDownload(data);
    }

    @Override
    public void onCancelDownloadClick(LobbyGameInfo data) {
        presenter.cancelDownload(data);
    }
}
