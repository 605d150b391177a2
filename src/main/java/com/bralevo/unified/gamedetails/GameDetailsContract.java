package com.bralevo.unified.gamedetails;

import android.support.annotation.Nullable;

import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.ui.IView;

/**
 * The game details screen: the game's download and play buttons, its favorite star and its
 * jackpot, lines and bet per line.
 */
public interface GameDetailsContract {

    interface View extends IView {
        void switchToIdleView();

        void switchToInstallingView();

        /**
         * showDemoButton comes from demo support for logged-out users.
         */
        void switchToInstalledLoggedOutView(boolean showDemoButton);

        /**
         * supportedDemoButton comes from demo support for logged-in users.
         */
        void switchToInstalledLoggedInView(boolean supportedDemoButton);

        void switchToDeletingView();

        /**
         * Takes the game layer's download progress, the same value as percentageProgress in
         * progress events.
         */
        void showProgress(int progress);

        void switchToPausedView(int progress);

        void scrollContentUp();

        void showGameJackpot(String jackpot);

        void showGameLines(String lines);

        void showGameBetPerLine(String betPerLine);

        /**
         * false when the lobby no longer offers the game.
         */
        void setGameIsAvailable(boolean isAvailable);

        void showDownloadingError();
    }

    interface Presenter extends HeaderContract.Presenter {
        void onPlayForRealClicked(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView);

        void onPlayForFunClicked(LobbyGameInfo gameInfo, @Nullable IGameItemView gameItemView);

        void downloadGame(LobbyGameInfo gameInfo);

        void onFavoriteClicked(LobbyGameInfo gameInfo, boolean isFavorite);
    }

    interface Navigator extends ICommonNavigator {
    }
}
