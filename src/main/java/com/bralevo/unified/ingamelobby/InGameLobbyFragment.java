/*
 * Draws the in-game lobby as a styled title, a close button, a scrollable row of category tabs and
 * a grid of game tiles. It forwards tab and close clicks to an InGameLobbyPresenter, which it
 * builds with the current game id from its arguments. The presenter pushes data back through
 * showCategories and showCategoryGames, and each of these also records what it shows in an
 * InGameLobbyViewModel. That view model, with the selected tab position, is parcelled on save and
 * replayed on recreation, so onInit runs only on first creation.
 */
package com.bralevo.unified.ingamelobby;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.common.GameItemCallbackWithPresenter;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.recycler.SectionableSpanSizeLookup;
import com.bralevo.unified.recycler.SpacesItemDecoration;
import com.bralevo.unified.ui.BaseFragment;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public class InGameLobbyFragment extends BaseFragment<InGameLobbyContract.Presenter, InGameLobbyContract.Navigator>
        implements InGameLobbyContract.View {

    public static final String VIEW_MODEL = "viewModel";
    public static final String CURRENT_GAME_ID = "currentGameId";

    private TabLayout tabLayout;
    private TextView title;
    private RecyclerView recyclerView;
    private Button close;

    private SectionableRecyclerAdapter adapter;
    private InGameLobbyViewModel viewModel;

    private Style screenStyle;

    public static InGameLobbyFragment newInstance(String currentGameId) {
        InGameLobbyFragment inGameLobbyFragment = new InGameLobbyFragment();
        Bundle args = new Bundle();
        args.putString(CURRENT_GAME_ID, currentGameId);
        inGameLobbyFragment.setArguments(args);
        return inGameLobbyFragment;
    }

    @Override
    protected InGameLobbyContract.Presenter createPresenter(Bundle savedInstanceState) {
        // Argument set by newInstance. The presenter uses it to leave the current game out of the
        // game lists it shows.
        String currentGameId = getArguments().getString(CURRENT_GAME_ID);
        return new InGameLobbyPresenter(this, navigator, getMiddle(), currentGameId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_in_game_lobby, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Screen style found by a fixed config name. Its content styles are applied below, and its
        // game tile style name is resolved in showCategoryGames.
        screenStyle = getMiddle().getRepository().getCommonStyles().getConfigStyle("screen_in_game_lobby:in_game_lobby");

        title = (TextView) findViewById(R.id.title);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        close = (Button) findViewById(R.id.close_button);

        View root = findViewById(com.bralevo.ngm.nativeclient.luckydragon.happypenguin88.R.id.root_layout);

        adapter = new SectionableRecyclerAdapter(null);
        // The column count comes from one of two integer resources, chosen by whether the device
        // is 3x4.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(AndroidUtils.is3x4Device(getContext()) ? R.integer.in_game_lobby_columns3x4 : R.integer.in_game_lobby_columns));
        linearLayoutManager.setSpanSizeLookup(new SectionableSpanSizeLookup(adapter, linearLayoutManager));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, getResources().getDimensionPixelOffset(R.dimen.in_game_lobby_item_right_margin), 0, getResources().getDimensionPixelOffset(R.dimen.in_game_lobby_item_bottom_margin)));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.closeLicked();
            }
        });

        StyleHelper.applyViewStyle(root, screenStyle);
        StyleHelper.applyLabelStyle(title, screenStyle.getContentStyle("label:title"));
        StyleHelper.applyButtonStyle(close, screenStyle.getContentStyle("button:close"));
        StyleHelper.applyTabLayoutStyle(tabLayout, screenStyle, screenStyle.getContentStyle("button:tab"));

        title.setText(I18N.get("LOBBY_IN_GAME_LOBBY_TITLE"));
        close.setText(I18N.get("LOBBY_POPUP_CLOSE"));

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener must be registered before the first tab is selected below. Selecting a tab
        // is what records its position in the view model and makes the presenter load that
        // category.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewModel.selectedTab = tab.getPosition();
                presenter.categoryClicked((Category) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // viewModel is assigned before any tab is selected, because the listener writes to it. On
        // first creation, onInit adds the tabs unselected and shows the first category's games.
        // Selecting tab 0, the default selectedTab, then fires the listener, which calls
        // categoryClicked for that same category and replaces the grid with its result. With no
        // categories there is no tab, so nothing is selected.
        if (savedInstanceState == null) {
            viewModel = new InGameLobbyViewModel();
            presenter.onInit();
            TabLayout.Tab tabAt = tabLayout.getTabAt(viewModel.selectedTab);
            if (tabAt != null) {
                tabAt.select();
            }
        } else {
            // After recreation the lists come from the saved view model instead of the presenter.
            viewModel = savedInstanceState.getParcelable(VIEW_MODEL);
            restoreStateFromViewModel();
        }
    }

    @Override
    protected String getScreenName() {
        return "in_game_lobby";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab position and both lists on screen; onViewCreated reads them back.
        outState.putParcelable(VIEW_MODEL, viewModel);
    }

    @Override
    public void showCategories(List<Category> categories) {
        viewModel.categories = categories;
        // Clearing first keeps repeated calls from duplicating tabs. Each tab carries its Category
        // as a tag, which the tab listener casts back. Adding with false stops the first tab from
        // being selected, and the listener from firing, while the row is built.
        tabLayout.removeAllTabs();
        for (Category category : categories) {
            TabLayout.Tab tab = tabLayout.newTab().setText(category.getName());
            tab.setTag(category);
            tabLayout.addTab(tab, false);
        }
    }

    @Override
    public void showCategoryGames(List<LobbyGameInfo> games) {
        viewModel.selectedGames = games;
        // The grid holds exactly one section, rebuilt on every call.
        adapter.clearSections();
        // The tile style is named in the screen style's properties and resolved from the shared
        // style repository.
        Style itemStyle = getMiddle().getRepository().getStyles().get(screenStyle.getProperties().getGameTileStyle());
        GamesSection gamesSection = new GamesSection(getContext(), getMiddle(), games, new GameItemCallbackWithPresenter(presenter), itemStyle, "inGameLobby");
        adapter.addSection(gamesSection);
    }

    /**
     * Replays the saved lists through the same show methods, then reselects the saved tab.
     * showCategories cleared the selection, so this fires the tab listener and the presenter
     * reloads that category's games.
     */
    private void restoreStateFromViewModel() {
        showCategories(viewModel.categories);
        showCategoryGames(viewModel.selectedGames);
        TabLayout.Tab tabAt = tabLayout.getTabAt(viewModel.selectedTab);
        if (tabAt != null) {
            tabAt.select();
        }
    }
}
