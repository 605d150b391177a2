/*
 * Displays one game category as a grid with a trailing footer, optional in-content search controls
 * and a no-games label. The adapter and the grid layout manager are built once in onCreate and
 * attached again on each view creation. The inflated root view is cached in a field, so later
 * onCreateView calls return it instead of inflating again. The presenter pushes games through
 * showGames, which rebuilds the adapter's sections. The first showing animates the grid; later
 * showings restore a scroll position that onPause saved into the fragment arguments.
 */
package com.bralevo.unified.category;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.common.GameItemCallbackWithPresenter;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.footer.FooterItemDecoration;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.footer.FooterSection;
import com.bralevo.unified.main.openedcategory.fixedcolumns.GridGamesSection;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.recycler.SectionableSpanSizeLookup;
import com.bralevo.unified.utils.StyleHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends HeaderFragment<CategoryContract.Presenter, CategoryContract.Navigator>
        implements CategoryContract.View,
                   CategoryControlsView.Listener {

    public static final String STYLE_CONFIG_TYPE = "screen_category:category";
    private static final String CATEGORY = "category";
    private static final String GAMES = "games";
    /**
     * Key under which onPause stores the grid's layout state in the arguments bundle rather than
     * in savedInstanceState; onCreate reads it back.
     */
    private static final String RECYCLER_STATE = "recycler_state";
    /**
     * Null when the inflated layout has no controls view, which is why every use checks it first.
     */
    @Nullable
    private CategoryControlsView categoryControlsView;
    private TextView noGamesLabel;
    private RecyclerView gridRecyclerView;
    private AppBarLayout appBarLayout;
    private SectionableRecyclerAdapter gridAdapter;
    private MiddleLayer middleLayer;
    /**
     * Scroll state that showGames restores when the screen is not being shown for the first time.
     * It stays null until onPause has stored one.
     */
    private Parcelable recyclerState = null;
    private GridLayoutManager gridLayoutManager;

    private FooterCoordinatorLayout footerCoordinatorLayout;
    private FooterItemDecoration footerItemDecoration;

    private TilesConfig tilesConfig;
    private Style pageConfig;

    /**
     * Cached root view: once inflated, the same hierarchy, including its recycler, is returned on
     * every later onCreateView.
     */
    private View view = null;

    /**
     * When games is null, withGames is skipped, so the GAMES argument holds null and the presenter
     * starts without a cached list.
     */
    public static CategoryFragment newInstance(String categoryId, ArrayList<LobbyGameInfo> games) {
        CategoryFragment.Builder builder = new CategoryFragment.Builder(categoryId);
        if (games != null) {
            builder.withGames(games);
        }
        return builder.withBack().noSearch().build();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Arguments belong to the fragment object, so a state stored by an earlier onPause is
            // available here.
            recyclerState = getArguments().getParcelable(RECYCLER_STATE);
        }

        boolean is3x4Device = AndroidUtils.is3x4Device(getContext());
        // Picks the column count from resources, with a separate value for devices that count as
        // 3x4.
        int columns = getResources().getInteger(is3x4Device ? R.integer.category_columns_3x4 : R.integer.category_columns);
        // Starts with no sections; showGames fills it.
        gridAdapter = new SectionableRecyclerAdapter(null, null);
        gridLayoutManager = new GridLayoutManager(getContext(), columns);
        // Span sizes come from the adapter's sections, so how many columns an item covers is
        // decided per section rather than fixed.
        gridLayoutManager.setSpanSizeLookup(new SectionableSpanSizeLookup(gridAdapter, gridLayoutManager));
    }

    @Override
    protected CategoryContract.Presenter createPresenter(Bundle savedInstanceState) {
        // Sets middleLayer, which onViewCreated and showGames read later.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        // Unlike onCreate, this assumes arguments exist; Builder.setupArgs supplies the category
        // id and the games.
        String categoryId = getArguments().getString(CATEGORY);
        List<LobbyGameInfo> games = getArguments().getParcelableArrayList(GAMES);
        return new CategoryPresenter(this, navigator, middleLayer, categoryId, games);
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // A fragment built without a header inflates the inner layout variant instead.
            view = inflater.inflate(noHeader ? R.layout.fragment_category_inner : R.layout.fragment_category,
                    container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryControlsView = (CategoryControlsView) findViewById(R.id.categoryControlsView);
        // pageConfig is kept for showGames, and both methods call getProperties on it without a
        // null check.
        pageConfig = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);
        if (null != categoryControlsView) {
            categoryControlsView.applyStyle(pageConfig);
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the outline provider removes the app bar's elevation shadow on Lollipop and
            // later.
            appBarLayout.setOutlineProvider(null);
        }

        noGamesLabel = (TextView) findViewById(R.id.noGamesLabel);
        StyleHelper.applyLabelStyle(noGamesLabel, pageConfig.getContentStyle("label:no_games_text"));
        noGamesLabel.setText(I18N.get("LOBBY_CATEGORY_NO_GAMES"));

        gridRecyclerView = (RecyclerView) findViewById(R.id.games_grid);

        String tileId = pageConfig.getProperties().getGridGameTileStyle();

        // TextUtils.isEmpty treats both null and "" as missing, so a grid-specific tile style id
        // falls back to the common game tile style.
        if (TextUtils.isEmpty(tileId)) {
            tileId = pageConfig.getProperties().getGameTileStyle();
        }

        Style tileStyle = middleLayer.getLobbyRepository().getStyles().get(tileId);
        // Built once per view creation and shared with every GridGamesSection that showGames
        // creates.
        tilesConfig = TilesConfig.stub(getContext(), tileStyle, pageConfig);

        gridRecyclerView.setLayoutManager(gridLayoutManager);

        gridRecyclerView.setAdapter(gridAdapter);

        if (categoryControlsView != null) {
            categoryControlsView.setListener(this);
        }
        footerCoordinatorLayout = (FooterCoordinatorLayout) findViewById(R.id.footer_coordinator_layout);

        // The cached view can reach this method again with the same recycler, so the previous
        // decoration is removed first; otherwise decorations would pile up.
        if (footerItemDecoration != null) {
            gridRecyclerView.removeItemDecoration(footerItemDecoration);
        }
        // The footer coordinator follows the app bar and the grid. The two-argument decoration
        // constructor is used only when the layout contains this coordinator.
        if (footerCoordinatorLayout != null) {
            footerCoordinatorLayout.setDependency(appBarLayout);
            footerCoordinatorLayout.setDependantChildView(gridRecyclerView);
            footerItemDecoration = new FooterItemDecoration(appBarLayout, true);
        } else {
            footerItemDecoration = new FooterItemDecoration(appBarLayout);
        }
        gridRecyclerView.addItemDecoration(footerItemDecoration);
    }

    @Override
    public String getScreenName() {
        return "games_category_grid";
    }

    @Override
    public void showGames(List<LobbyGameInfo> games) {
        // An empty list shows the label, but the grid is still rebuilt with an empty games section
        // and the footer.
        noGamesLabel.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);

        Properties properties = pageConfig.getProperties();
        String commonTileId = properties.getGameTileStyle();
        String gridTileId = properties.getGridGameTileStyle();
        properties.getListGameTileStyle();

        LobbyStyles styles = middleLayer.getLobbyRepository().getStyles();
        // Same grid-to-common tile style fallback as in onViewCreated.
        if (TextUtils.isEmpty(gridTileId)) {
            gridTileId = commonTileId;
        }

        Style gridTileStyle = styles.get(gridTileId);

        // Clearing first makes each call replace the content instead of appending to it. Adding
        // the sections in this order keeps the footer after the games.
        gridAdapter.clearSections();

        GridGamesSection gridGamesSection =
                new GridGamesSection(getContext(),
                                     middleLayer,
                                     games,
                                     new GameItemCallbackWithPresenter(presenter),
                                     gridTileStyle,
                                     tilesConfig,
                                     "categories_grid");
        gridAdapter.addSection(gridGamesSection);
        gridAdapter.addSection(new FooterSection(getContext()));

        // The first showing plays the rise-up animation. Later showings jump back to the position
        // saved by the last onPause.
        if (isFirstShown()) {
            runLayoutAnimation(gridRecyclerView);
        } else {
            if (recyclerState != null) {
                gridRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
            }
        }
    }

    /**
     * The animation controller is set before the data-set change, so items rebound by
     * notifyDataSetChanged run it on the next scheduled layout.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_rise_up);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The grid's scroll state goes into the arguments, which outlive the view; onCreate
            // reads it back and showGames applies it.
            arguments.putParcelable(RECYCLER_STATE, gridRecyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter lives as long as the fragment while the view is torn down. Detaching it here
        // unregisters the recycler, and onViewCreated attaches it again.
        gridRecyclerView.setAdapter(null);
    }

    @Override
    public void setHeaderTitle(String title) {
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(title);
    }

    @Override
    public void scrollContentUp() {
        // Expands the app bar first so the header is fully visible, then smoothly scrolls the grid
        // to its first item.
        appBarLayout.setExpanded(true, true);
        gridRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showSearch() {
        if (null != categoryControlsView) {
            categoryControlsView.setSearchVisibility(true);
        }
    }

    @Override
    public void hideSearch() {
        if ((null != categoryControlsView)) {
            categoryControlsView.setSearchVisibility(false);
        }
    }

    @Override
    public boolean isSearchShownInHeader() {
        // True when either the header or the sub-header shows a search button; the presenter then
        // hides the in-content search.
        return headerView.isSearchButtonShown() || subHeaderView.isSearchButtonShown();
    }

    @Override
    public void searchButtonClicked() {
        presenter.onSearchClicked();
    }

    /**
     * The category id is required in the constructor, while the games are optional and are stored
     * as arguments by setupArgs.
     */
    public static class Builder extends HeaderFragment.Builder<CategoryFragment> {
        private final String categoryId;
        private ArrayList<LobbyGameInfo> games;

        public Builder(String categoryId) {
            this.categoryId = categoryId;
        }

        public Builder withGames(ArrayList<LobbyGameInfo> games) {
            this.games = games;
            return this;
        }

        @Override
        protected void setupArgs(Bundle args) {
            super.setupArgs(args);
            args.putString(CATEGORY, categoryId);
            // games may be null here when withGames was never called.
            args.putParcelableArrayList(GAMES, games);
        }

        @Override
        protected CategoryFragment createFragment() {
            return new CategoryFragment();
        }
    }
}
