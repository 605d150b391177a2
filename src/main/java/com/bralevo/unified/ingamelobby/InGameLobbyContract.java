/*
 * Declares the three roles of the in-game lobby's model-view-presenter split. The presenter
 * receives init, category-tab and close events. The view shows category tabs and the games of one
 * category. The navigator adds nothing to the common navigator, which the hosting activity
 * implements.
 */
package com.bralevo.unified.ingamelobby;

import com.bralevo.middle.model.Category;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.common.PresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.ui.IView;

import java.util.List;

final public class InGameLobbyContract {

    public interface Presenter extends PresenterWithGameItem {

        void onInit();

        void categoryClicked(Category category);

        void closeLicked();
    }

    public interface View extends IView {

        void showCategories(List<Category> categories);

        void showCategoryGames(List<LobbyGameInfo> games);
    }

    public interface Navigator extends ICommonNavigator {

    }
}
