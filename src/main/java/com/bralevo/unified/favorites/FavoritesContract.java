/*
 * Declares the view, presenter and navigator roles of the favorites screen; the view either lists
 * games or shows an empty-state view, and can scroll its content back to the top.
 */
package com.bralevo.unified.favorites;

import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.common.PresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.ui.IView;

import java.util.List;

public interface FavoritesContract {

    interface View extends IView {
        void showGames(List<LobbyGameInfo> games);
        void showNoGamesView();
        void scrollContentUp();
    }

    interface Presenter extends PresenterWithGameItem {}

    interface Navigator extends ICommonNavigator {}
}
