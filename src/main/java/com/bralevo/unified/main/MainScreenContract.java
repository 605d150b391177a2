/*
 * An MVP contract for the main lobby screen. The Presenter receives user actions from the screen,
 * the View builds the screen from section add calls, and the Navigator opens other screens. In
 * MainScreenPresenter a rebuild calls clearVisualState, then builds the sections, then calls
 * animateAppearanceIfNeeded, so add calls belong between those two. The layout query methods of
 * View report how many games or columns fit, for callers that size the sections.
 */
package com.bralevo.unified.main;

import android.content.Context;
import android.os.Bundle;

import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.CategoriesSection;
import com.bralevo.middle.model.config.lobby.OpenedCategorySection;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.common.PresenterWithGameItem;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.categories.gameicons.CategoryRecord;
import com.bralevo.unified.main.openedcategory.gametile.GameTileType;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.ui.IView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface MainScreenContract {
    /**
     * Implemented by MainScreenPresenter, which forwards most actions to the Navigator, the
     * settings or the download manager.
     */
    interface Presenter extends PresenterWithGameItem {

        void categoryClicked(Category category);

        void promotionBannerClicked(PromotionItem promotionItem);

        void appConfigureButtonClicked();

        void promotionsMoreButtonClicked();

        /**
         * MainScreenPresenter stores this flag in the middle layer's settings.
         */
        void appConfigureButtonStateChanged(boolean isClosed);

        /**
         * In MainScreenPresenter an installed app is opened; otherwise a finished download is
         * installed, a Google Play link opens the store, or the download is started.
         */
        void onItemClick(AppInfo itemAppModel, DownloadItem downloadItem);

        void onMoreInfoClicked(String url);

        /**
         * Resumes a paused download and pauses a download in any other state.
         */
        void onProgressClick(DownloadItem downloadItem);

        void onGameTourClicked(GameTourModel gameTour);

        /**
         * MainScreenPresenter shows the localized game tour info text in a message dialog.
         */
        void onShowGameToutInfoClicked();

        /**
         * The presenter copies games into a new ArrayList before it calls the Navigator.
         */
        void onMoreClicked(Category category, List<LobbyGameInfo> games);
    }

    interface View extends IView {
        /**
         * Each categories-section variant gets the same CategoriesSection config with either
         * Category objects or CategoryRecord icon data.
         */
        void addCategoriesSectionBadgesVertical(List<Category> mainCategories, CategoriesSection section);
        void addCategoriesSectionBadgesHorizontal(List<Category> mainCategories, CategoriesSection section);
        void addCategoriesSectionWithGameIcons(List<CategoryRecord> iconRecords, CategoriesSection section);
        void addCategoriesSectionTable(List<Category> mainCategories, CategoriesSection section);
        void addCategoriesSectionType5(List<Category> mainCategories, CategoriesSection section);
        void addCategoriesSectionHorizontalScrollWithGameIcons(List<CategoryRecord> iconRecords, CategoriesSection section);

        /**
         * Called at the start of each rebuild, before any section is added again.
         */
        void clearVisualState();

        void scrollContentUp();

        void addAppConfigureButton(boolean showAppConfigureButton);

        void addPromotionsSection(String title, String buttonTitle);

        void addGameTour(GameTourModel game);

        void addMoreAppsSection();

        void addFooter();

        void showMessageDialog(String text);

        /**
         * Called after all sections of a rebuild have been added.
         */
        void animateAppearanceIfNeeded();

        void addLineSeparatorSection(Style style);

        void addSearchSection(Section s);

        /**
         * Each opened-category variant gets the category, its games, a tile type and the section
         * config, plus flags or a column count that only some layouts take.
         */
        void addOpenedCategoryFixedColumns(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileSmall, OpenedCategorySection section, boolean showGtIcon);

        void addOpenedCategoryHorizontalScroll(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileSmall, OpenedCategorySection section, float columns);

        void addOpenedCategoryHorizontalScrollSmall(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileSmall, OpenedCategorySection section, boolean showJP, boolean showGtIcon, boolean showTitle);

        void addOpenedCategoryHorizontalScrollBig(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileBig, OpenedCategorySection section, boolean showTitle);

        void addOpenedWithBackground(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileOpenedBackground, OpenedCategorySection section);

        void addOpenedCategoryLayout5(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileLayout5, OpenedCategorySection section, float columns);

        void addOpenedCategoryLayout7(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileLayout5, OpenedCategorySection section, float columns);

        /**
         * Layout queries: how many game tiles or columns fit in each section layout; the float
         * results allow fractional columns.
         */
        int gamesInHorizontalScrollBig();

        float gamesInHorizontalScrollSmall();

        int gamesInFixedColumnsCategory();

        float gamesInGridLayout5();

        float columnsLayout7Grid1();

        float columnsLayout7Grid2();

        /**
         * The presenter uses this Context to install apps and to open Google Play.
         */
        Context getContext();
    }

    interface Navigator extends ICommonNavigator {

        void openCategory(Category category);

        void openImsPage(UrlType promotions, String title);

        void openAppConfigure();

        void showMoreAppsScreen();

        void openGameTour(GameTourModel game);

        /** Details of a game shown as part of the game tour. */
        void showGameDetails(LobbyGameInfo gameInfo, IGameItemView gameItemView, GameTourModel gameTour);

        /** Runs a game of the game tour. */
        void runGame(LobbyGameInfo gameInfo, Bundle gameActivityOptions, Map<String, String> analyticsParams, GameTourModel gameTour);

        /**
         * Takes a concrete ArrayList, which is why the presenter copies the list before calling
         * it.
         */
        void openCategory(Category category, ArrayList<LobbyGameInfo> lobbyGameInfography);
    }
}
