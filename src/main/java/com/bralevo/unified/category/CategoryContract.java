/*
 * Declares the MVP interfaces for a game category screen. The presenter adds an in-content search
 * tap to game-item handling, and the view shows a titled list of games along with a search control
 * that can be shown or hidden.
 */
package com.bralevo.unified.category;

import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.common.PresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.ui.IView;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class CategoryContract {

    public interface Navigator extends ICommonNavigator {
    }

    public interface Presenter extends PresenterWithGameItem {
        /** The in-content search button was tapped. */
        void onSearchClicked();
    }

    public interface View extends IView {
        void setHeaderTitle(String text);

        void showGames(List<LobbyGameInfo> games);

        void scrollContentUp();

        void showSearch();

        void hideSearch();
        /**
         * CategoryPresenter uses this to hide the in-content search control whenever the header
         * already offers search.
         */
        boolean isSearchShownInHeader();
    }
}
