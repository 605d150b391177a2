/*
 * Turns the ordered lobby section configs into calls on the main screen view, one add call per
 * recognised section, then a footer. buildSections first lets AutoRearranging process the sections
 * (unless the feature config disables it) and may add the configure button, then dispatches by
 * section type and, within menus, grids, promotions and views, by style id. Every category game
 * list is read through the same AutoRearranging instance, and categories looked up by id come from
 * the GameLayer. Unrecognised types or styles add nothing.
 */
package com.bralevo.unified.main;

import com.bralevo.game.GameLayer;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.CategoriesSection;
import com.bralevo.middle.model.config.lobby.GameTourSection;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.OpenedCategorySection;
import com.bralevo.middle.model.config.lobby.PromotionsSection;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.categories.gameicons.CategoryRecord;
import com.bralevo.unified.main.openedcategory.gametile.GameTileType;

import java.util.ArrayList;
import java.util.List;

public class SectionsBuilder {

    private final MainScreenContract.View view;
    /**
     * Style table taken from the repository once, at construction; separator sections resolve
     * their style ids against it.
     */
    private final LobbyStyles styles;
    private final LobbyRepository lobbyRepository;
    private final Settings settings;
    private GameLayer gameLayer;
    /**
     * Source of every category game list read here via getCategoryGames; built in the constructor
     * from the same GameLayer and the repository's feature config.
     */
    private AutoRearranging autoRearranging;

    public SectionsBuilder(MainScreenContract.View view, LobbyRepository lobbyRepository, Settings settings, GameLayer gameLayer) {
        this.view = view;
        this.styles = lobbyRepository.getStyles();
        this.lobbyRepository = lobbyRepository;
        this.settings = settings;
        this.gameLayer = gameLayer;
        autoRearranging = new AutoRearranging(gameLayer, lobbyRepository.getFeatureConfig());
    }

    /**
     * The view receives add calls in list order, one per recognised section, and addFooter last.
     */
    public void buildSections(List<Section> sections) {
        // Rearranging runs before any section is built, so every games() lookup below reads
        // through AutoRearranging after it has processed these sections.
        if (!lobbyRepository.getFeatureConfig().isGamesAutoRearrangingDisabled()) {
            autoRearranging.rearrangeGames(sections);
        }
        // The configure button is added before any section and is passed the stored closed flag
        // from Settings.
        if (lobbyRepository.getFeatureConfig().isLayoutManagerEnabled()) {
            view.addAppConfigureButton(settings.isAppConfigureButtonClosed());
        }
        for (Section section : sections) {
            // Each cast assumes the config object for that type string is the matching subclass; a
            // type not listed here is skipped without error.
            switch (section.getType()) {
                case "category_menu":
                case "menu":
                    addCategoriesMenu((CategoriesSection) section);
                    break;
                case "category_grid":
                    addOpenedCategory((OpenedCategorySection) section);
                    break;
                case "promotion_grid":
                    addPromotion((PromotionsSection) section);
                    break;
                case "separator":
                    addLineSeparatorSection(section);
                    break;
                case "view":
                    addView(section);
                    break;
                // Same view call as a view section with style more_apps:more_apps_.
                case "other_apps":
                    view.addMoreAppsSection();
                    break;
                case "game_tour_view":
                    addGameTour((GameTourSection) section);
                    break;
            }
        }
        view.addFooter();
    }

    private void addGameTour(GameTourSection section) {
        // Resolves the tour by the section's id in the repository's tour config and hands the
        // result straight to the view.
        view.addGameTour(lobbyRepository.getGameTourConfig().getGameTour(section.getGameTourId()));
    }

    private void addCategoriesMenu(CategoriesSection categoriesSection) {
        // The style picks the presentation; layout_6 and the two badges_vertical styles share one
        // renderer, and an unlisted style adds nothing.
        switch (categoriesSection.getStyleId()) {
            case "grid_game:categories_menu_layout_1":
                addCategoriesTable(categoriesSection);
                break;
            case "grid_game:categories_menu_layout_2_type_1":
                addCategoriesHorizontalScrollWithGameIcons(categoriesSection);
                break;
            case "grid_game:categories_menu_layout_2_type_2":
                addCategoriesWithGameIcons(categoriesSection);
                break;
            case "grid_game:categories_menu_layout_5":
                addCategoriesType5(categoriesSection);
                break;
            case "grid_game:categories_menu_layout_6":
            case "grid_game:categories_menu_badges_vertical_small":
            case "grid_game:categories_menu_badges_vertical_big":
                addCategoriesBadgesVertical(categoriesSection);
                break;
            case "grid_game:categories_menu_layout_7":
                addCategoriesBadgesHorizontal(categoriesSection);
                break;
        }
    }

    private void addOpenedCategory(OpenedCategorySection openedCategorySection) {
        // Nothing is added if GameLayer cannot resolve the category id or its game list is empty,
        // so an empty grid never reaches the view.
        Category category = gameLayer.getCategory(openedCategorySection.getCategoryId());
        if (category != null) {
            List<LobbyGameInfo> games = games(category);
            if (!games.isEmpty()) {
                switch (openedCategorySection.getStyleId()) {
                    // The two trailing flags are withRatio and high: layout_1 passes neither,
                    // layout_3 sets high, layout_3_with_ratio sets withRatio.
                    case "grid_game:grid_layout_1":
                        addOpenedCategoryHorizontalScrollSmall(openedCategorySection, category, games, false, false);
                        break;
                    case "grid_game:grid_layout_3":
                        addOpenedCategoryHorizontalScrollSmall(openedCategorySection, category, games, false, true);
                        break;
                    case "grid_game:grid_layout_3_with_ratio":
                        addOpenedCategoryHorizontalScrollSmall(openedCategorySection, category, games, true, false);
                        break;
                    case "grid_game:grid_layout_4":
                        addOpenedCategoryFixedColumns(openedCategorySection, category, games);
                        break;
                    case "grid_game:grid_layout_5":
                        addOpenedCategoryLayout5(openedCategorySection, category, games);
                        break;
                    case "grid_game:grid_layout_6":
                        addOpenedCategoryHorizontalScrollBig(openedCategorySection, category, games);
                        break;
                    case "grid_game:grid_layout_7_type_1":
                        // Types 1 and 2 differ only in the column count the view reports for each.
                        addOpenedCategoryLayout7(openedCategorySection, view.columnsLayout7Grid1(), category, games);
                        break;
                    case "grid_game:grid_layout_7_type_2":
                        addOpenedCategoryLayout7(openedCategorySection, view.columnsLayout7Grid2(), category, games);
                        break;
                    case "grid_game:grid_layout_7_type_3":
                        addOpenedCategoryWithBackground(openedCategorySection, category, games);
                        break;
                }
            }
        }
    }


    private void addPromotion(PromotionsSection promotionsSection) {
        // The four promotion styles share one call that forwards the style id, so the view tells
        // them apart; other styles are ignored.
        switch (promotionsSection.getStyleId()) {
            case "promotion_banners:promotion_1":
            case "promotion_banners:promotion_2":
            case "promotion_banners:promotion_3":
            case "promotion_banners:promotion_4":
                addPromotionsSection(promotionsSection);
                break;
        }
    }

    private void addPromotionsSection(PromotionsSection section) {
        view.addPromotionsSection(section.getStyleId(), section.getPromotionId());
    }

    private void addCategoriesTable(CategoriesSection categoriesSection) {
        // Uses the section's own id list, in its order, dropping ids GameLayer cannot resolve.
        List<Category> categories = fromCategoryIds(categoriesSection.getCategories());

        view.addCategoriesSectionTable(categories, categoriesSection);
    }

    private void addCategoriesHorizontalScrollWithGameIcons(CategoriesSection categoriesSection) {
        // Unlike addCategoriesWithGameIcons, this ignores the section's category ids and takes the
        // repository's category list.
        List<Category> categories = lobbyRepository.getCategories(1);
        List<CategoryRecord> categoryRecords = new ArrayList<>();
        for (Category category : categories) {
            // Each record carries at most three games for the icon preview; a category with two
            // games keeps both.
            categoryRecords.add(new CategoryRecord(category, games(category, 3)));
        }
        view.addCategoriesSectionHorizontalScrollWithGameIcons(categoryRecords, categoriesSection);
    }

    private void addCategoriesWithGameIcons(CategoriesSection categoriesSection) {
        List<Category> categories = fromCategoryIds(categoriesSection.getCategories());
        List<CategoryRecord> categoryRecords = new ArrayList<>();
        for (Category category : categories) {
            categoryRecords.add(new CategoryRecord(category, games(category, 3)));
        }
        view.addCategoriesSectionWithGameIcons(categoryRecords, categoriesSection);
    }

    private void addCategoriesBadgesVertical(CategoriesSection categoriesSection) {
        // As with the horizontal badges and type-5 menus, the categories come from the repository,
        // not from the section's ids.
        view.addCategoriesSectionBadgesVertical(lobbyRepository.getCategories(1), categoriesSection);
    }

    private void addCategoriesBadgesHorizontal(CategoriesSection categoriesSection) {
        view.addCategoriesSectionBadgesHorizontal(lobbyRepository.getCategories(1), categoriesSection);
    }

    private void addCategoriesType5(CategoriesSection section) {
        view.addCategoriesSectionType5(lobbyRepository.getCategories(1), section);
    }

    private void addLineSeparatorSection(Section section) {
        // The separator's look comes only from the style table lookup by the section's style id.
        Style style = styles.get(section.getStyleId());
        view.addLineSeparatorSection(style);
    }

    private void addOpenedCategoryWithBackground(OpenedCategorySection section, Category category, List<LobbyGameInfo> games) {
        // Tile type comes from the section's tile id; the full game list is passed with no limit
        // or more-games flag.
        GameTileType gameTileType = GameTileType.fromTileId(section.getTileId());
        view.addOpenedWithBackground(category, games, gameTileType, section);
    }

    private void addOpenedCategoryHorizontalScrollSmall(OpenedCategorySection section, Category category, List<LobbyGameInfo> games,
                                                        boolean withRatio, boolean high) {
        // The limit is a float, so a fractional visible count works: with 3.5 and four games, 4 >
        // 3.5 sets hasMoreGames; the list itself is not trimmed here.
        float limit = view.gamesInHorizontalScrollSmall();
        boolean hasMoreGames = games.size() > limit;
        GameTileType gameTileType = GameTileType.fromTileId(section.getTileId());
        view.addOpenedCategoryHorizontalScrollSmall(category, games, gameTileType, section, hasMoreGames, withRatio, high);
    }

    private void addOpenedCategoryHorizontalScrollBig(OpenedCategorySection section, Category category, List<LobbyGameInfo> games) {
        // Same test with an int limit: six visible and six games gives false, seven games gives
        // true; the whole list is still passed.
        int limit = view.gamesInHorizontalScrollBig();
        boolean hasMoreGames = games.size() > limit;
        GameTileType gameTileType = GameTileType.fromTileId(section.getTileId());
        view.addOpenedCategoryHorizontalScrollBig(category, games, gameTileType, section, hasMoreGames);
    }

    /**
     * @param section  section
     * @param category category to add games to
     * @param games    list of games
     */
    private void addOpenedCategoryFixedColumns(OpenedCategorySection section, Category category, List<LobbyGameInfo> games) {
        int limit = view.gamesInFixedColumnsCategory();
        boolean hasMoreGames = games.size() > limit;
        // Only this layout trims: with limit 8 and 12 games, subList(0, 8) keeps the first eight
        // and hasMoreGames is true. subList is a view backed by the category's list.
        List<LobbyGameInfo> gamesToShow = hasMoreGames ? games.subList(0, limit) : games;
        GameTileType gameTileType = GameTileType.fromTileId(section.getTileId());
        view.addOpenedCategoryFixedColumns(category, gamesToShow, gameTileType, section, hasMoreGames);
    }

    private void addOpenedCategoryLayout7(OpenedCategorySection section, float columns, Category category, List<LobbyGameInfo> games) {
        GameTileType gameTileType = GameTileType.fromTileId(section.getTileId());
        view.addOpenedCategoryLayout7(category, games, gameTileType, section, columns);
    }

    /**
     * @param section  - opened category section object
     * @param category - category
     * @param games    - all games in category
     */
    private void addOpenedCategoryLayout5(OpenedCategorySection section, Category category, List<LobbyGameInfo> games) {
        GameTileType gameTileType = GameTileType.fromTileId(section.getTileId());
        // The view gets all games plus its own grid-layout-5 count, so any trimming is left to it.
        view.addOpenedCategoryLayout5(category, games, gameTileType, section, view.gamesInGridLayout5());
    }

    private void addView(Section section) {
        // Only the search and more-apps styles render for view sections; any other style adds
        // nothing.
        switch (section.getStyleId()) {
            case "style:search":
                view.addSearchSection(section);
                break;
            case "more_apps:more_apps_":
                view.addMoreAppsSection();
                break;
        }
    }

    /**
     * Returns a new list; an empty id list, or ids none of which resolve, yields an empty list.
     */
    private List<Category> fromCategoryIds(List<String> ids) {
        List<Category> categories = new ArrayList<>();
        for (String id : ids) {
            Category category = gameLayer.getCategory(id);
            if (category != null) {
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Example: limit 3 with five games returns a subList view of the first three; three or fewer
     * games are returned as is.
     */
    private List<LobbyGameInfo> games(Category category, int limit) {
        List<LobbyGameInfo> games = games(category);
        if (games.size() > limit) {
            games = games.subList(0, limit);
        }
        return games;
    }

    /**
     * Every category game list in this class comes through here, so the AutoRearranging order
     * applies to all sections.
     */
    private List<LobbyGameInfo> games(Category category) {
        return autoRearranging.getCategoryGames(category);
    }
}
