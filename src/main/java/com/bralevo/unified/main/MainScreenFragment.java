/*
 * Builds the home screen as one RecyclerView whose rows come from section objects that the
 * presenter appends, one by one, through the add methods of the view contract. createPresenter
 * creates the adapter and reads the lobby style config before the view exists, and onViewCreated
 * then attaches that adapter to the list with a sticky-header layout manager. Each add method
 * looks up its section and tile styles in layoutConfig by the ids in the section config. It builds
 * a section, wires listeners that forward taps to the presenter or navigator, and appends the
 * section with its sticky flag. The adapter's state is written into the fragment arguments in
 * onDestroy and read back in createPresenter.
 */
package com.bralevo.unified.main;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.CategoriesSection;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.OpenedCategorySection;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.common.GameItemCallbackWithPresenter;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.footer.FooterItemDecoration;
import com.bralevo.unified.gametour.GameTourSection;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.categories.badges.horizontal.CategoriesSectionBadgesHorizontal;
import com.bralevo.unified.main.categories.badges.vertical.CategoriesSectionBadgesVertical;
import com.bralevo.unified.main.categories.gameicons.CategoriesSectionWithGameIcons;
import com.bralevo.unified.main.categories.gameicons.CategoryRecord;
import com.bralevo.unified.main.categories.gameicons.horizontalscroll.CategoriesSectionHorizontalScroll;
import com.bralevo.unified.main.categories.table.CategoriesTableSection;
import com.bralevo.unified.main.categories.type5.CategoriesSectionType5;
import com.bralevo.unified.main.footer.FooterSection;
import com.bralevo.unified.main.moreapps.AppItemView;
import com.bralevo.unified.main.moreapps.OtherAppsSection;
import com.bralevo.unified.main.openedcategory.fixedcolumns.CategoryHeaderSectionFixedColumns;
import com.bralevo.unified.main.openedcategory.fixedcolumns.CategorySection;
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection;
import com.bralevo.unified.main.openedcategory.gametile.GameItemViewFactory;
import com.bralevo.unified.main.openedcategory.gametile.GameTileType;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.main.openedcategory.horizontalscroll.GamesSectionHorizontalScroll;
import com.bralevo.unified.main.promotion.BannerSection;
import com.bralevo.unified.main.search.SearchSection;
import com.bralevo.unified.recycler.InvisibleItemLayouter;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.recycler.stickyheaders.StickyLinearLayoutManager;
import com.bralevo.unified.recycler.stickyheaders.TopSnappedStickyLayoutManager;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.AppConfigureView;
import com.bralevo.unified.view.bannerview.BannerViewListener;

import java.util.List;

public class MainScreenFragment extends HeaderFragment<MainScreenContract.Presenter, MainScreenContract.Navigator> implements MainScreenContract.View {
    /**
     * Argument key for the adapter's saved state. onDestroy writes it and createPresenter reads
     * it, so a fragment rebuilt with the same arguments Bundle gets its adapter state back.
     */
    private static final String KEY_ADAPTER_STATE = "adapter_state";

    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;
    private FooterCoordinatorLayout footerCoordinatorLayout;
    private FooterItemDecoration footerItemDecoration;
    /**
     * Holds the sections in the order the add methods append them. It is created in
     * createPresenter and kept in this field, so it outlives any single view hierarchy and is
     * attached again whenever a list needs it.
     */
    private SectionableRecyclerAdapter adapter;
    /**
     * Starts false and changes only through setCanSuspendDialog; fragmentCanSuspendDialog reports
     * it to the base class.
     */
    private boolean canSuspendDialog;
    private MiddleLayer middleLayer;
    /**
     * Style lookup taken from the lobby repository in createPresenter. Every add method resolves
     * section and tile styles from it, so it must be loaded before the presenter starts adding
     * sections.
     */
    private LobbyStyles layoutConfig;
    /**
     * Stays null when the repository has no common styles; it is then passed on as null in
     * applyScreenBackground.
     */
    private Style homeStyle;
    private InvisibleItemLayouter itemLayouter;
    /**
     * Total grid width in spans, read from resources in onViewCreated. Sections that lay tiles in
     * columns divide it by their column count, so with 12 spans and 4 columns each tile takes 3
     * spans.
     */
    private int spanCount;


    /**
     * Shared by every category section built here, so all category taps reach the presenter the
     * same way.
     */
    private OnCategoryClickListener onCategoryClickListener = new OnCategoryClickListener() {
        @Override
        public void onCategoryClicked(Category category) {
            presenter.categoryClicked(category);
        }
    };

    /**
     * Given to the horizontal-scroll game sections; a More tap passes the category together with
     * the games that section was built with.
     */
    private OnMoreClickListener onMoreClickListener = new OnMoreClickListener() {
        @Override
        public void onMoreClicked(Category category, List<LobbyGameInfo> games) {
            presenter.onMoreClicked(category, games);
        }
    };


    /**
     * Search text goes straight to the navigator, without passing through the presenter.
     */
    private OnSearchListener onSearchListener = new OnSearchListener() {
        @Override
        public void onSearch(String text) {
            navigator.showSearch(text);
        }
    };


    /**
     * Supplies the concrete fragment to the generic HeaderFragment builder, which does the rest of
     * the construction.
     */
    public static class Builder extends HeaderFragment.Builder<MainScreenFragment> {

        @Override
        protected MainScreenFragment createFragment() {
            return new MainScreenFragment();
        }
    }

    /**
     * Built with noHeader, which onCreateView later reads to choose the inner layout.
     */
    public static MainScreenFragment newInstance() {
        return new Builder().noHeader().build();
    }

    /**
     * onViewCreated uses adapter and layoutConfig, so this must run before it. Restores any
     * adapter state kept in the arguments, builds the adapter around it, and loads the styles from
     * the application's middle layer before creating the presenter.
     */
    @Override
    protected MainScreenContract.Presenter createPresenter(Bundle savedInstanceState) {

        Parcelable adapterSavedState = null;

        Bundle arguments = getArguments();
        // On a first creation the key is absent, the state stays null, and the adapter starts
        // empty.
        if (arguments != null && arguments.containsKey(KEY_ADAPTER_STATE))
            adapterSavedState = arguments.getParcelable(KEY_ADAPTER_STATE);

        itemLayouter = new InvisibleItemLayouter();
        adapter = new SectionableRecyclerAdapter(itemLayouter, adapterSavedState);

        // The cast requires the hosting activity's application to be a LobbyApplication; any other
        // application class throws ClassCastException here.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        layoutConfig = middleLayer.getLobbyRepository().getStyles();
        LobbyCommonStyles commonStyles = middleLayer.getLobbyRepository().getCommonStyles();
        // Uses the same config id that getConfigType returns, so the background style and the base
        // class's config type refer to one entry.
        if (commonStyles != null)
            homeStyle = commonStyles.getConfigStyle("screen_home:home");

        return new MainScreenPresenter(this, navigator, middleLayer);
    }

    @Override
    public String getScreenName() {
        return "home";
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return "screen_home:home";
    }

    @Override
    protected Action getAction() {
        return Action.Home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // noHeader is set by the builder; newInstance always sets it, so that path inflates the
        // inner layout.
        return inflater.inflate(noHeader ? R.layout.fragment_main_screen_inner : R.layout.fragment_main_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.main_appbar);
        recyclerView = (RecyclerView) findViewById(R.id.games_list);

        // Read here rather than in createPresenter because it needs the fragment's resources, and
        // it is only used by add methods that run after the view exists.
        spanCount = getResources().getInteger(R.integer.main_screen_total_span_count);

        // The layout manager is given the adapter as well as the context. Header elevation is
        // switched on before the manager is set on the list.
        StickyLinearLayoutManager linearLayoutManager = new TopSnappedStickyLayoutManager(getContext(), adapter);
        linearLayoutManager.elevateHeaders(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is also registered for child attach and detach events of the list, so it
        // hears about each row as it enters or leaves the screen.
        recyclerView.addOnChildAttachStateChangeListener(adapter);

        headerView.addMode(HeaderView.MENU_FLAG);

        LinearLayout headerContainer = (LinearLayout) findViewById(R.id.sticky_header_container);
        // Raises the sticky header container in its parent's drawing order, so headers drawn in it
        // stay above the scrolling list.
        headerContainer.bringToFront();


        // The main element style is optional; without it the root, list and header container keep
        // their layout defaults. With it, the list's own content style also supplies the header
        // container's margins, so headers line up with the list.
        if (layoutConfig.get("screen_main_element:main") != null) {
            StyleHelper.applyViewStyle(view, layoutConfig.get("screen_main_element:main"));
            Style recyclerViewStyle = layoutConfig.get("screen_main_element:main").getContentStyle("view:main_screen_content_list");
            StyleHelper.applyViewStyle(recyclerView, recyclerViewStyle);
            StyleHelper.applyViewMargins(headerContainer, recyclerViewStyle);
        }


    }

    @Override
    protected void applyScreenBackground(View view) {
        // homeStyle may be null when the repository had no common styles.
        StyleHelper.applyViewStyle(view, homeStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter lives on in its field after the view is gone; detaching it here unlinks the
        // list from the adapter before the view hierarchy is dropped.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // State goes into the arguments rather than into savedInstanceState, because
        // createPresenter looks for it only in the arguments.
        Bundle arguments = getArguments();
        if (arguments != null)
            arguments.putParcelable(KEY_ADAPTER_STATE, adapter.saveInstanceState());
    }

    @Override
    public void scrollContentUp() {
        // Expands the app bar with animation first, so the top of the list is not left hidden
        // under a collapsed bar, then scrolls the list smoothly to row 0.
        appBarLayout.setExpanded(true, true);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public int gamesInFixedColumnsCategory() {
        // One column is taken off because addOpenedCategoryFixedColumns puts a category tile in
        // the same rows as the games. With 4 columns, 3 games fit beside it.
        return getResources().getInteger(R.integer.opened_category_fixed_columns_type_columns) - 1;
    }

    @Override
    public float gamesInHorizontalScrollSmall() {
        // Kept as a string resource and parsed as a float because integer resources cannot hold a
        // fraction. A value that is not a number throws NumberFormatException.
        return Float.parseFloat(getResources().getString(R.string.opened_category_horizontal_scroll_small_columns));
    }

    @Override
    public float gamesInGridLayout5() {
        return Float.parseFloat(getResources().getString(R.string.open_category_layout_5));
    }

    @Override
    public int gamesInHorizontalScrollBig() {
        return getResources().getInteger(R.integer.opened_category_horizontal_scroll_big_columns);
    }

    @Override
    public float columnsLayout7Grid1() {
        return Float.parseFloat(getResources().getString(R.string.open_category_layout_7_type_1_columns));
    }

    @Override
    public float columnsLayout7Grid2() {
        return Float.parseFloat(getResources().getString(R.string.open_category_layout_7_type_2_columns));
    }

    @Override
    public void clearVisualState() {
        // Setting the same adapter again makes the RecyclerView drop its current child views and
        // lay out from the now empty adapter, so no rows from the old sections remain.
        adapter.clearSections();
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void addCategoriesSectionHorizontalScrollWithGameIcons(List<CategoryRecord> categoryRecords, CategoriesSection categoriesSection) {
        // The user's login state is read once, when the section is built, and handed to it.
        int columns = getResources().getInteger(R.integer.sections_horizontal_scroll_with_game_icons_columns);
        Style sectionStyle = layoutConfig.get(categoriesSection.getStyleId());
        CategoriesSectionHorizontalScroll section = new CategoriesSectionHorizontalScroll(getContext(), categoryRecords, columns, sectionStyle, middleLayer.getUserService().getUserState().isLoggedIn);
        section.setCategoryClickListener(onCategoryClickListener);

        adapter.addSection(section, categoriesSection.isSticky());
    }

    @Override
    public void addCategoriesSectionWithGameIcons(List<CategoryRecord> categoryRecords, CategoriesSection categoriesSection) {

        int firstRowColumns = getResources().getInteger(R.integer.sections_with_game_icons_first_row_columns);
        int otherRowsColumns = getResources().getInteger(R.integer.sections_with_game_icons_other_rows_columns);

        // The first row gets at most firstRowColumns records, and the rest go to a second section
        // with a different column count. With spanCount 12, firstRowColumns 3, otherRowsColumns 4
        // and 8 records, 3 records span 4 each and 5 records span 3 each. subList gives views over
        // the caller's list, not copies.
        List<CategoryRecord> firstRowCategories = categoryRecords.size() > firstRowColumns ? categoryRecords.subList(0, firstRowColumns) : categoryRecords;

        Style sectionStyle = layoutConfig.get(categoriesSection.getStyleId());
        CategoriesSectionWithGameIcons section = new CategoriesSectionWithGameIcons(getContext(), firstRowCategories, spanCount / firstRowColumns, sectionStyle, onCategoryClickListener, middleLayer.getUserService().getUserState().isLoggedIn);
        adapter.addSection(section, categoriesSection.isSticky());

        if (categoryRecords.size() > firstRowColumns) {
            List<CategoryRecord> otherRowCategories = categoryRecords.subList(firstRowColumns, categoryRecords.size());
            CategoriesSectionWithGameIcons otherRowsSection = new CategoriesSectionWithGameIcons(getContext(), otherRowCategories, spanCount / otherRowsColumns, sectionStyle, onCategoryClickListener, middleLayer.getUserService().getUserState().isLoggedIn);
            adapter.addSection(otherRowsSection, categoriesSection.isSticky());
        }
        // Added even when every record fits in the first row, so the following section always
        // starts on a fresh line.
        adapter.addNewLine(getContext());
    }

    @Override
    public void addCategoriesSectionTable(List<com.bralevo.middle.model.Category> categories, CategoriesSection categoriesSection) {
        // The table always uses this fixed style id; only the sticky flag is taken from the
        // section config.
        Style tableStyle = layoutConfig.get("grid_game:categories_menu_layout_1");
        CategoriesTableSection section = new CategoriesTableSection(getContext(), categories, onCategoryClickListener, tableStyle);
        adapter.addSection(section, categoriesSection.isSticky());
    }

    @Override
    public void addOpenedCategoryHorizontalScrollSmall(Category category, List<LobbyGameInfo> games,
                                                       GameTileType gameTileType, OpenedCategorySection openedCategorySection,
                                                       boolean expandable, boolean iceModelForGameTile, boolean high) {
        // The column count comes from the 3x4 or the normal resource, depending on the device
        // shape. When iceModelForGameTile is set, the ice resource replaces either choice.
        boolean is3x4Device = AndroidUtils.is3x4Device(getContext());
        float columns = Float.parseFloat(getResources().getString(
                is3x4Device ? R.string.opened_category_horizontal_scroll_small_columns_3x4
                        : R.string.opened_category_horizontal_scroll_small_columns));

        if (iceModelForGameTile)
            columns = Float.parseFloat(getResources().getString(R.string.opened_category_horizontal_scroll_small_columns_ice));

        GameItemViewFactory itemFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType);
        Style sectionStyle = layoutConfig.get(openedCategorySection.getStyleId());
        Style gameItemStyle = layoutConfig.get(openedCategorySection.getTileId());
        GamesSectionHorizontalScroll sectionHorizontalScroll;

        sectionHorizontalScroll = new GamesSectionHorizontalScroll(getContext(), middleLayer, category, games, itemFactory, columns,
                sectionStyle, gameItemStyle, openedCategorySection.getGridId());

        sectionHorizontalScroll.setHigh(high);
        sectionHorizontalScroll.setMoreClickListener(onMoreClickListener);
        sectionHorizontalScroll.setGameClickListener(new GameItemCallbackWithPresenter(presenter));
        // Unlike the layout 7, layout 5 and background variants, button visibility here comes from
        // the caller's expandable flag, not from counting games.
        sectionHorizontalScroll.setMoreButtonVisibility(expandable ? View.VISIBLE : View.GONE);

        IGameItemView.Type iconType = gameTileType.getDefaultIconType();
        // The icon type taken from the tile type is changed in place, from a boolean resource,
        // before it is handed to the section.
        iconType.setEquilateral(getResources().getBoolean(R.bool.gameEquilateralIconTile));
        sectionHorizontalScroll.setType(iconType);
        adapter.addSection(sectionHorizontalScroll, openedCategorySection.isSticky());

    }

    @Override
    public void addOpenedCategoryHorizontalScrollBig(Category category, List<LobbyGameInfo> games,
                                                     GameTileType gameTileType, OpenedCategorySection openedCategorySection,
                                                     boolean expandable) {
        // The big variant reads a whole number of columns, unlike the small variant's fractional
        // count.
        int columns = getResources().getInteger(R.integer.opened_category_horizontal_scroll_big_columns);
        GameItemViewFactory itemFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType);
        Style sectionStyle = layoutConfig.get(openedCategorySection.getStyleId());
        Style gameItemStyle = layoutConfig.get(openedCategorySection.getTileId());

        GamesSectionHorizontalScroll sectionHorizontalScroll = new GamesSectionHorizontalScroll(getContext(), middleLayer, category, games, itemFactory, columns, sectionStyle, gameItemStyle, openedCategorySection.getGridId());
        sectionHorizontalScroll.setMoreClickListener(onMoreClickListener);
        sectionHorizontalScroll.setGameClickListener(new GameItemCallbackWithPresenter(presenter));
        sectionHorizontalScroll.setType(gameTileType.getDefaultIconType());
        sectionHorizontalScroll.setMoreButtonVisibility(expandable ? View.VISIBLE : View.GONE);
        adapter.addSection(sectionHorizontalScroll, openedCategorySection.isSticky());
    }

    @Override
    public void addOpenedCategoryFixedColumns(Category category, List<LobbyGameInfo> games,
                                              GameTileType gameTileType, OpenedCategorySection openedCategorySection,
                                              boolean expandable) {
        // Integer division: the category tile and each game tile get the same span. With 12 spans
        // and 4 columns that is 3 each, and any remainder spans are left unused.
        int columns = getResources().getInteger(R.integer.opened_category_fixed_columns_type_columns);
        int spanSize = spanCount / columns;
        Style sectionStyle = layoutConfig.get(openedCategorySection.getStyleId());

        CategoryHeaderSectionFixedColumns categoryHeaderSectionFixedColumns = new CategoryHeaderSectionFixedColumns(getContext(), category, onCategoryClickListener, sectionStyle);
        categoryHeaderSectionFixedColumns.setMoreButtonVisibility(expandable ? View.VISIBLE : View.GONE);
        // The header row comes first, then the category tile and the game tiles share the rows below.
        adapter.addSection(categoryHeaderSectionFixedColumns, openedCategorySection.isSticky());

        // sectionStyle is dereferenced here, so this layout needs a style under the section's
        // style id; the other add methods only pass their style along.
        CategorySection categorySection = new CategorySection(getContext(), category, sectionStyle.getContentStyle("tile_category:category_tile"), onCategoryClickListener);
        categorySection.setSpanSize(spanSize);
        adapter.addSection(categorySection, openedCategorySection.isSticky());

        Style gameItemStyle = layoutConfig.get(openedCategorySection.getTileId());
        GamesSection gamesSection = new GamesSection(getContext(), middleLayer, games, new GameItemCallbackWithPresenter(presenter), gameItemStyle, openedCategorySection.getGridId());
        gamesSection.setSpanSize(spanSize);
        gamesSection.setType(gameTileType.getDefaultIconType());
        adapter.addSection(gamesSection, openedCategorySection.isSticky());
        // Ends the shared grid, so the next section does not continue on a partly filled row.
        adapter.addNewLine(getContext());
    }

    @Override
    public void addOpenedCategoryLayout7(Category category, List<LobbyGameInfo> games,
                                         GameTileType gameTileType, OpenedCategorySection openedCategorySection, float gamesInRow) {

        getResources().getDimensionPixelOffset(R.dimen.game_item_view_icon_height_layout_7);

        GameItemViewFactory itemFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType);
        Style sectionStyle = layoutConfig.get(openedCategorySection.getStyleId());
        Style gameItemStyle = layoutConfig.get(openedCategorySection.getTileId());

        // gamesInRow comes from the caller, for example from columnsLayout7Grid1 or
        // columnsLayout7Grid2.
        GamesSectionHorizontalScroll sectionHorizontalScroll = new GamesSectionHorizontalScroll(getContext(), middleLayer, category, games, itemFactory, gamesInRow, sectionStyle, gameItemStyle, openedCategorySection.getGridId());
        sectionHorizontalScroll.setMoreClickListener(onMoreClickListener);
        sectionHorizontalScroll.setGameClickListener(new GameItemCallbackWithPresenter(presenter));
        sectionHorizontalScroll.setType(gameTileType.getDefaultIconType());

        sectionHorizontalScroll.setLayoutId(R.layout.view_openedcategory_section_horizontal_layout_7);

        // An int is compared with the float row size. With 3.5 games per row, 4 or more games show
        // the button and 3 hide it.
        boolean hasMoreButton = games.size() > gamesInRow;
        sectionHorizontalScroll.setMoreButtonVisibility(hasMoreButton ? View.VISIBLE : View.GONE);
        adapter.addSection(sectionHorizontalScroll, openedCategorySection.isSticky());
    }


    @Override
    public void addOpenedCategoryHorizontalScroll(Category category, List<LobbyGameInfo> games,
                                                  GameTileType gameTileType, OpenedCategorySection openedCategorySection, float gamesInRow) {

        // No More button visibility is set here, so the section keeps whatever it shows by
        // default.
        GameItemViewFactory itemFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType);
        Style sectionStyle = layoutConfig.get(openedCategorySection.getStyleId());
        Style gameItemStyle = layoutConfig.get(openedCategorySection.getTileId());

        GamesSectionHorizontalScroll sectionHorizontalScroll = new GamesSectionHorizontalScroll(getContext(), middleLayer, category, games, itemFactory, gamesInRow, sectionStyle, gameItemStyle, openedCategorySection.getGridId());
        sectionHorizontalScroll.setMoreClickListener(onMoreClickListener);
        sectionHorizontalScroll.setGameClickListener(new GameItemCallbackWithPresenter(presenter));
        sectionHorizontalScroll.setType(gameTileType.getDefaultIconType());
        adapter.addSection(sectionHorizontalScroll, openedCategorySection.isSticky());
    }


    @Override
    public void addOpenedCategoryLayout5(Category category, List<LobbyGameInfo> games,
                                         GameTileType gameTileType, OpenedCategorySection openedCategorySection, float gamesInRow) {

        GameItemViewFactory itemFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType);
        Style sectionStyle = layoutConfig.get(openedCategorySection.getStyleId());
        Style gameItemStyle = layoutConfig.get(openedCategorySection.getTileId());

        GamesSectionHorizontalScroll sectionHorizontalScroll = new GamesSectionHorizontalScroll(getContext(), middleLayer, category, games, itemFactory, gamesInRow, sectionStyle, gameItemStyle, openedCategorySection.getGridId());
        sectionHorizontalScroll.setMoreClickListener(onMoreClickListener);
        sectionHorizontalScroll.setGameClickListener(new GameItemCallbackWithPresenter(presenter));
        IGameItemView.Type iconType = gameTileType.getDefaultIconType();
        iconType.setEquilateral(getResources().getBoolean(R.bool.gameEquilateralIconTile));
        sectionHorizontalScroll.setType(iconType);
        // Layout 5 uses the plain horizontal layout with equilateral icons, and the button follows
        // the same games-per-row test as layout 7.
        sectionHorizontalScroll.setLayoutId(R.layout.view_openedcategory_section_horizontal);

        boolean hasMoreButton = games.size() > gamesInRow;
        sectionHorizontalScroll.setMoreButtonVisibility(hasMoreButton ? View.VISIBLE : View.GONE);
        adapter.addSection(sectionHorizontalScroll, openedCategorySection.isSticky());
    }

    @Override
    public void addOpenedWithBackground(Category category, List<LobbyGameInfo> games, GameTileType gameTileType, OpenedCategorySection openedCategorySection) {

        // Always the normal small column count; the 3x4 and ice variants used in
        // addOpenedCategoryHorizontalScrollSmall are not considered here.
        float gamesInRow = Float.parseFloat(getResources().getString(R.string.opened_category_horizontal_scroll_small_columns));

        GameItemViewFactory itemFactory = GameItemViewFactory.Provider.get().getFactory(gameTileType);
        Style sectionStyle = layoutConfig.get(openedCategorySection.getStyleId());
        Style gameItemStyle = layoutConfig.get(openedCategorySection.getTileId());

        GamesSectionHorizontalScroll sectionHorizontalScroll = new GamesSectionHorizontalScroll(getContext(), middleLayer, category, games, itemFactory, gamesInRow, sectionStyle, gameItemStyle, openedCategorySection.getGridId());
        sectionHorizontalScroll.setLayoutId(R.layout.view_openedcategory_section_horizontal_with_background);
        sectionHorizontalScroll.setMoreClickListener(onMoreClickListener);
        sectionHorizontalScroll.setGameClickListener(new GameItemCallbackWithPresenter(presenter));
        sectionHorizontalScroll.setType(gameTileType.getDefaultIconType());

        boolean hasMoreButton = games.size() > gamesInRow;
        sectionHorizontalScroll.setMoreButtonVisibility(hasMoreButton ? View.VISIBLE : View.GONE);
        adapter.addSection(sectionHorizontalScroll, openedCategorySection.isSticky());
    }

    @Override
    public void addAppConfigureButton(boolean toClosedState) {
        // The button lives in the fragment layout, not in the list. When the layout has no such
        // view, nothing is shown and no listener is set.
        AppConfigureView appConfigureViewClosed = (AppConfigureView) findViewById(R.id.app_configure_button);

        if (appConfigureViewClosed != null) {
            appConfigureViewClosed.setVisibility(View.VISIBLE);
            // State 2 stands for closed and 1 for open in this mapping; onStateChanged below
            // reports true to the presenter exactly when the new state is 2.
            appConfigureViewClosed.setState(toClosedState ? 2 : 1);
            appConfigureViewClosed.setListener(new AppConfigureView.Listener() {
                @Override
                public void onClick() {
                    presenter.appConfigureButtonClicked();
                }

                @Override
                public void onStateChanged(int newState) {
                    presenter.appConfigureButtonStateChanged(newState == 2);
                }
            });
        }
    }

    @Override
    public void addSearchSection(Section section) {
        Style headerStyle = layoutConfig.get(section.getStyleId());
        // The section config's style id supplies the search header's style.
        SearchSection searchSection = new SearchSection(getContext(), onSearchListener, headerStyle);
        adapter.addSection(searchSection, section.isSticky());
    }

    @Override
    public void addCategoriesSectionBadgesVertical(List<Category> categories, CategoriesSection section) {
        Style sectionStyle = layoutConfig.get(section.getStyleId());
        // The vertical badges get the raw style id as well as the resolved style.
        CategoriesSectionBadgesVertical categoryBadgeSection = new CategoriesSectionBadgesVertical(getContext(), categories, sectionStyle,
                section.getStyleId(), onCategoryClickListener);

        adapter.addSection(categoryBadgeSection, section.isSticky());
    }

    @Override
    public void addCategoriesSectionBadgesHorizontal(List<Category> categories, CategoriesSection section) {
        Style sectionStyle = layoutConfig.get(section.getStyleId());
        CategoriesSectionBadgesHorizontal categoriesSection = new CategoriesSectionBadgesHorizontal(getContext(), categories, sectionStyle, onCategoryClickListener);
        adapter.addSection(categoriesSection, section.isSticky());
    }

    @Override
    public void addCategoriesSectionType5(List<Category> categories, CategoriesSection section) {
        // Like the table, this layout reads a fixed style id and takes only the sticky flag from
        // the section config.
        Style categoriesMenuStyle = layoutConfig.get("grid_game:categories_menu_layout_5");
        CategoriesSectionType5 categoriesSectionType5 = new CategoriesSectionType5(getContext(), categories, onCategoryClickListener, categoriesMenuStyle);
        adapter.addSection(categoriesSectionType5, section.isSticky());
    }


    @Override
    public void addPromotionsSection(String bannerStyleId, String promotionId) {
        // Forwards banner selection, the More button and more-info links, each to its own
        // presenter method.
        BannerViewListener listener = new BannerViewListener() {
            @Override
            public void bannerSelected(PromotionItem item) {
                presenter.promotionBannerClicked(item);
            }

            @Override
            public void promotionsMoreButtonClicked() {
                presenter.promotionsMoreButtonClicked();
            }

            @Override
            public void onMoreInfoClicked(String url) {
                presenter.onMoreInfoClicked(url);
            }
        };
        BannerSection bannerSection = new BannerSection(getContext(), bannerStyleId, promotionId, middleLayer, listener, getMiddle().getAnalytics());
        // The banner section is always added as not sticky.
        adapter.addSection(bannerSection, false);
    }

    @Override
    public void addFooter() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        FooterSection footerSection = new FooterSection(getContext());
        adapter.addSection(footerSection, false);
        // The layout may lack a footer coordinator; the branch below covers both cases.
        footerCoordinatorLayout = (FooterCoordinatorLayout) findViewById(R.id.footer_coordinator_layout);
        // With a footer coordinator, the coordinator ties the list to the app bar and the
        // decoration is created with the extra true flag. Without one, only the decoration is
        // added. A decoration from an earlier pass is removed first, so offsets do not stack.
        if (footerItemDecoration != null) {
            recyclerView.removeItemDecoration(footerItemDecoration);
        }
        if (footerCoordinatorLayout != null) {
            footerCoordinatorLayout.setDependantChildView(recyclerView);
            footerCoordinatorLayout.setDependency(appBarLayout);
            footerItemDecoration = new FooterItemDecoration(appBarLayout, true);
        } else
            footerItemDecoration = new FooterItemDecoration(appBarLayout);
        recyclerView.addItemDecoration(footerItemDecoration);
    }

    @Override
    public void addLineSeparatorSection(Style style) {
        LineSeparatorSection lineSeparatorSection = new LineSeparatorSection(getContext(), style);
        adapter.addSection(lineSeparatorSection, false);
    }

    /**
     * Plays the rise-up animation only on the fragment's first show, as reported by the base
     * class, so returning to the screen does not replay it.
     */
    @Override
    public void animateAppearanceIfNeeded() {
        if (isFirstShown()) {
            runLayoutAnimation(recyclerView);
        }
    }

    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_rise_up);

        recyclerView.setLayoutAnimation(controller);
        // The layout animation plays on the next layout pass. notifyDataSetChanged forces that
        // pass to rebind every row, and scheduleLayoutAnimation makes it animate.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void addMoreAppsSection() {
        AppItemView.OnItemClickListener listener = new AppItemView.OnItemClickListener() {
            @Override
            public void onItemClick(AppInfo item, DownloadItem downloadItem) {
                presenter.onItemClick(item, downloadItem);
            }

            @Override
            public void onProgressClick(DownloadItem item) {
                presenter.onProgressClick(item);
            }
        };
        // Uses a fixed style id from the repository's styles rather than an id from a section
        // config, and always adds the section as not sticky.
        OtherAppsSection section = new OtherAppsSection(getContext(), middleLayer.getMoreAppsModel(),
                listener,
                middleLayer.getLobbyRepository().getStyles().get("other_apps:other_apps_"));
        adapter.addSection(section, false);
    }

    @Override
    public void addGameTour(GameTourModel gameTour) {
        GameTourSection.OnItemClickListener tourCallback = new GameTourSection.OnItemClickListener() {
            @Override
            public void onClick(GameTourModel gameTour) {
                presenter.onGameTourClicked(gameTour);
            }

            @Override
            public void showGameTourInfo() {
                presenter.onShowGameToutInfoClicked();
            }
        };
        // The tour section's style comes from the fixed id game_tour; both callbacks go to the
        // presenter.
        GameTourSection section = new GameTourSection(getContext(), gameTour, tourCallback,
                middleLayer.getLobbyRepository().getStyles().get("game_tour"));
        adapter.addSection(section, false);
    }

    @Override
    public void showMessageDialog(String message) {
        // Shown through the lobby's common dialogs under the tag mainScreenMessage, with the
        // activity as host.
        getMiddle().getLobby().getCommonDialogs().showMessageDialog(getActivity(), "mainScreenMessage", 28, message, null);
    }

    /**
     * Public setter outside the view contract; it is the only way canSuspendDialog changes.
     */
    public void setCanSuspendDialog(boolean isCan) {
        canSuspendDialog = isCan;
    }

    @Override
    protected boolean fragmentCanSuspendDialog() {
        return canSuspendDialog;
    }

}
