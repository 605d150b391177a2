package com.bralevo.unified.main.withtabs;

import android.content.Context;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.CategoriesSection;
import com.bralevo.middle.model.config.lobby.OpenedCategorySection;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.MainScreenContract;
import com.bralevo.unified.main.categories.gameicons.CategoryRecord;
import com.bralevo.unified.main.openedcategory.gametile.GameTileType;

import java.util.List;

/**
 * Main screen view that shows nothing: the tab screen runs the sections builder through it only to
 * learn the config's side effects, and overrides the few calls it acts on. Every game limit is 0.
 */
public class StubMainScreenView implements MainScreenContract.View {
    /**
     * Protected so that subclasses overriding the calls they act on can forward them to the
     * presenter.
     */
    protected final MainScreenWithTabsContract.Presenter presenter;
    /**
     * Kept only to supply a Context; the stub has no views of its own.
     */
    private final android.view.View rootView;

    public StubMainScreenView(MainScreenWithTabsContract.Presenter presenter, android.view.View rootView) {
        this.presenter = presenter;
        this.rootView = rootView;
    }

    /**
     * The sections builder may call any of these. Each is empty, so no section is ever added to a
     * layout.
     */
    @Override
    public void addCategoriesSectionBadgesVertical(List<Category> mainCategories, CategoriesSection section) {
    }

    @Override
    public void addCategoriesSectionBadgesHorizontal(List<Category> mainCategories, CategoriesSection section) {
    }

    @Override
    public void addCategoriesSectionWithGameIcons(List<CategoryRecord> iconRecords, CategoriesSection section) {
    }

    @Override
    public void addCategoriesSectionTable(List<Category> mainCategories, CategoriesSection section) {
    }

    @Override
    public void addCategoriesSectionType5(List<Category> mainCategories, CategoriesSection section) {
    }

    @Override
    public void addCategoriesSectionHorizontalScrollWithGameIcons(List<CategoryRecord> iconRecords, CategoriesSection section) {
    }

    /**
     * Nothing is shown, so there is no visual state to clear, scroll or animate.
     */
    @Override
    public void clearVisualState() {
    }

    @Override
    public void scrollContentUp() {
    }

    @Override
    public void addAppConfigureButton(boolean showAppConfigureButton) {
    }

    @Override
    public void addPromotionsSection(String title, String buttonTitle) {
    }

    @Override
    public void addGameTour(GameTourModel game) {
    }

    @Override
    public void addMoreAppsSection() {
    }

    @Override
    public void addFooter() {
    }

    /**
     * The message is dropped and never reaches the user unless a subclass overrides this.
     */
    @Override
    public void showMessageDialog(String text) {
    }

    @Override
    public void animateAppearanceIfNeeded() {
    }

    @Override
    public void addLineSeparatorSection(Style style) {
    }

    @Override
    public void addSearchSection(Section s) {
    }

    @Override
    public void addOpenedCategoryFixedColumns(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileSmall, OpenedCategorySection section, boolean showGtIcon) {
    }

    @Override
    public void addOpenedCategoryHorizontalScroll(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileSmall, OpenedCategorySection section, float columns) {
    }

    @Override
    public void addOpenedCategoryHorizontalScrollSmall(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileSmall, OpenedCategorySection section, boolean showJP, boolean showGtIcon, boolean showTitle) {
    }

    @Override
    public void addOpenedCategoryHorizontalScrollBig(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileBig, OpenedCategorySection section, boolean showTitle) {
    }

    @Override
    public void addOpenedWithBackground(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileOpenedBackground, OpenedCategorySection section) {
    }

    @Override
    public void addOpenedCategoryLayout5(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileLayout5, OpenedCategorySection section, float columns) {
    }

    @Override
    public void addOpenedCategoryLayout7(Category category, List<LobbyGameInfo> lobbyGames, GameTileType gridTileLayout5, OpenedCategorySection section, float columns) {
    }

    /**
     * Every game count is 0. Any caller dividing by these gets ArithmeticException for the int
     * ones, and Infinity or NaN for the float ones.
     */
    @Override
    public int gamesInHorizontalScrollBig() {
        return 0;
    }

    @Override
    public float gamesInHorizontalScrollSmall() {
        return 0;
    }

    @Override
    public int gamesInFixedColumnsCategory() {
        return 0;
    }

    @Override
    public float gamesInGridLayout5() {
        return 0;
    }

    /**
     * Column counts are 0 as well, for the same reason: there is no grid to size.
     */
    @Override
    public float columnsLayout7Grid1() {
        return 0;
    }

    @Override
    public float columnsLayout7Grid2() {
        return 0;
    }

    @Override
    public Context getContext() {
        // This is the hosting screen's context, taken from the root view.
        return rootView.getContext();
    }
}
