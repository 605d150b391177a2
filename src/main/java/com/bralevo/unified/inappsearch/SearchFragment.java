/*
 * Search screen view in the MVP pair: it hosts a query EditText above a grid RecyclerView. Each
 * text change is sent to the presenter, which calls back showSearchResults for a non-empty query
 * or showSuggestions for an empty one. Each of those clears the adapter and rebuilds its sections.
 * The style read in onCreate sets screenStyle and the layout variant type, which onViewCreated and
 * the show methods read, so onCreate must run first. The optional initial text travels through
 * fragment arguments and is put into the field at the end of view setup, which fires the first
 * query.
 */
package com.bralevo.unified.inappsearch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.common.GameItemCallbackWithPresenter;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.main.MainScreenSpanSizeLookup;
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public class SearchFragment extends HeaderFragment<SearchContract.Presenter, SearchContract.Navigator> implements SearchContract.View {

    /**
     * Argument key for the initial query. Builder.setupArgs writes it and initSearchView reads it.
     */
    private static final String SEARCH_TEXT_KEY = "searchTextKey";

    private EditText searchView;

    private SectionableRecyclerAdapter adapter;
    /**
     * Total grid span count from resources, set in onViewCreated. Search rows get all of it, and
     * recently played tiles get a share of it.
     */
    private int spanCount;
    private Style screenStyle;
    /**
     * Screen layout variant, "type1" unless the style properties name another. Rows and the header
     * change only for "type2".
     */
    private String type;

    public static SearchFragment newInstance() {
        return new Builder().build();
    }

    /**
     * The given text is stored in the arguments and placed into the search field once the view
     * exists, which triggers a search for it.
     */
    public static SearchFragment newInstance(String searchText) {
        return new Builder().withText(searchText).noSearch().build();
    }

    @Override
    protected MiddleLayer getMiddle() {
        return ((LobbyApplication)getActivity().getApplication()).getMiddleLayer();
    }

    @Override
    protected SearchContract.Presenter createPresenter(Bundle savedInstanceState) {
        return new SearchPresenter(this, navigator, getMiddle());
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return "screen_search:search";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screenStyle is dereferenced without a null check here and in later methods, while its
        // properties may be null and are checked each time.
        screenStyle = getMiddle().getLobbyRepository().getCommonStyles().getConfigStyle("screen_search:search");
        type = "type1";
        Properties properties = screenStyle.getProperties();
        if (properties != null) {
            String screenType = properties.getSearchScreenType();
            if (screenType != null) {
                type = screenType;
            }
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spanCount = getResources().getInteger(R.integer.main_screen_total_span_count);
        // The adapter starts empty; showSuggestions or showSearchResults fill it after the first
        // text change.
        adapter = new SectionableRecyclerAdapter(null);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new MainScreenSpanSizeLookup(adapter, layoutManager));

        View searchHeader = findViewById(R.id.search_header);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With a cache size of zero, rows that scroll off screen are not kept bound in the cache
        // and are bound again when they return.
        recyclerView.setItemViewCacheSize(0);
        searchView = (EditText)findViewById(R.id.searchView);
        // The keyboard request is posted so it runs after the view is laid out. The context check
        // covers the fragment being detached before the post runs.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context != null) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // This must run after searchView is assigned. Its setText call reaches the presenter
        // through the listener it installs.
        initSearchView();

        findViewById(R.id.back_button_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackButtonClicked();
            }
        });
        findViewById(R.id.searchClearButtonContainer).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.onClearButtonClicked();
            }
        });

        // Only "type2" overrides the header height; other variants keep the height from the
        // layout.
        if ("type2".equals(type)) {
            searchHeader.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.search_list_header_type2_height);
        }

        // searchBarStyle may be null. The background is set only when it is present, but it is
        // still handed to the text field styling below.
        Style searchBarStyle = screenStyle.getContentStyle("searchbar:games_search_bar");
        if (searchBarStyle != null) {
            StyleHelper.setViewBackground(searchHeader, searchBarStyle.getBackgroundColor());
        }
        StyleHelper.applyButtonStyle(findViewById(R.id.back_button), screenStyle.getContentStyle("button:button_back"));
        StyleHelper.applyButtonStyle(findViewById(R.id.searchClearButton), screenStyle.getContentStyle("button:button_clear"));
        StyleHelper.applyTextFieldStyle(searchView, searchBarStyle);
    }

    @Override
    public String getScreenName() {
        return "search";
    }

    private void initSearchView() {
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // Every change, including one to empty text, reaches the presenter. Only non-empty
                // text sends an analytics event, one per change, with the query filled into the
                // placeholder.
                presenter.onQueryTextChange(query.toString());
                if (!TextUtils.isEmpty(query)) {
                    getMiddle().getAnalytics().sendEvent(Events.just("game_search").withPlaceholder("{search_string}", query.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        searchView.setHint(I18N.get("LOBBY_SEARCH_HINT"));

        // The listeners are already attached, so this setText fires onTextChanged and the
        // presenter shows either results or suggestions for the argument text.
        searchView.setText(getArguments().getString(SEARCH_TEXT_KEY));
    }

    @Override
    public String getCurrentQuery() {
        return searchView.getText().toString();
    }

    @Override
    public void showSearchResults(List<LobbyGameInfo> results) {
        // Clearing first makes each call replace the previous list instead of appending to it.
        adapter.clearSections();
        SearchSection searchViewType = new SearchSection(getContext(), results, searchItemCallback, type, screenStyle.getContentStyle("tile_suggestion:suggestion_cell"));
        // The section is given the grid's whole span count, the same value as the
        // GridLayoutManager.
        searchViewType.setSpanSize(spanCount);
        adapter.addSection(searchViewType);
    }

    @Override
    public void showSuggestions(List<LobbyGameInfo> history, List<LobbyGameInfo> recentlyPlayed) {
        // History is added before recently played, so it appears above it in the list.
        adapter.clearSections();
        showSearchHistorySection(history);
        showRecentlyPlayedSection(recentlyPlayed);
    }

    private void showSearchHistorySection(List<LobbyGameInfo> history) {
        int maxHistorySize = getResources().getInteger(R.integer.max_search_history_size);
        // Only the first maxHistorySize entries are shown. For example, with a limit of 5 and 8
        // history entries, items 0–4 are kept. subList returns a view of the same list, not a
        // copy.
        if (history.size() > maxHistorySize) {
            history = history.subList(0, maxHistorySize);
        }
        SearchSection searchViewType = new SearchSection(getContext(), history, searchItemCallback, type, screenStyle.getContentStyle("tile_suggestion:suggestion_cell"));
        searchViewType.setSpanSize(spanCount);
        // This marks the rows as history, so each row shows the recently played icon instead of
        // the search icon.
        searchViewType.setFromHistory(true);
        adapter.addSection(searchViewType);
    }

    private void showRecentlyPlayedSection(List<LobbyGameInfo> recentlyPlayed) {
        // With no recently played games, or no style properties naming the tile style, neither the
        // header nor the tile section is added.
        Properties properties = screenStyle.getProperties();
        if (!recentlyPlayed.isEmpty() && properties != null) {
            int columnCount = AndroidUtils.is3x4Device(getContext())
                    ? getResources().getInteger(R.integer.opened_category_fixed_columns_type_columns_3x4)
                    : getResources().getInteger(R.integer.opened_category_fixed_columns_type_columns);
            // Integer division gives the span width of one tile. For example, 12 spans with 3
            // columns gives 4 spans per tile; 12 spans with 5 columns gives 2, leaving 2 spans
            // unused in each row.
            int spanSize = spanCount / columnCount;

            Style headerStyle = screenStyle.getContentStyle("label:header_title");
            HeaderSection headerSection = new HeaderSection(getContext(), I18N.get("LOBBY_CATEGORY_BUTTON_RECENTLY"), headerStyle);
            adapter.addSection(headerSection);

            // The tile style is looked up by the name given in the screen properties, which the
            // check above has made non-null.
            Style gameItemStyle = getMiddle().getLobbyRepository().getStyles().get(properties.getGameTileStyle());
            // Clicks run the presenter's usual game handling first, then close the keyboard.
            GameItemCallbackWithPresenter gameItemListener = new GameItemCallbackWithPresenter(presenter) {
                @Override
                public void onItemClicked(LobbyGameInfo gameInfo, IGameItemView view) {
                    super.onItemClicked(gameInfo, view);
                    hideKeyboard();
                }
            };

            GamesSection recentlyPlayedSection = new GamesSection(getContext(), getMiddle(), recentlyPlayed, gameItemListener, gameItemStyle, "sadasdsa");
            recentlyPlayedSection.setSpanSize(spanSize);
            adapter.addSection(recentlyPlayedSection);
        }
    }

    @Override
    public void showClearButton() {
        findViewById(R.id.searchClearButton).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideClearButton() {
        // GONE also removes the button's space from the layout, not just hides it.
        findViewById(R.id.searchClearButton).setVisibility(android.view.View.GONE);
    }

    @Override
    public void clearQuery() {
        // Emptying the text fires the text watcher. The presenter then receives an empty query,
        // hides the clear button and shows suggestions.
        searchView.setText("");
    }

    @Override
    protected String getStatusBarColor() {
        // The config style is read again here instead of using screenStyle. Missing properties
        // give a null status bar color.
        Properties properties = getMiddle().getRepository().getCommonStyles().getConfigStyle("screen_search:search").getProperties();
        return properties != null ? properties.getStatusBarColor() : null;
    }

    private void hideKeyboard() {
        AndroidUtils.hideKeyboard(searchView);
    }

    /**
     * The keyboard is hidden before the presenter saves the game to search history and opens it.
     */
    private SearchSection.Callback searchItemCallback = new SearchSection.Callback() {
        @Override
        public void onItemClicked(LobbyGameInfo gameInfo) {
            hideKeyboard();
            presenter.onSearchItemClicked(gameInfo);
        }
    };

    public static class Builder extends HeaderFragment.Builder<SearchFragment> {

        private String searchText;

        public Builder withText(String searchText) {
            this.searchText = searchText;
            return this;
        }

        @Override
        protected void setupArgs(Bundle args) {
            super.setupArgs(args);
            // searchText is null when withText was not called, so the key is stored with a null
            // value.
            args.putString(SEARCH_TEXT_KEY, searchText);
        }

        @Override
        protected SearchFragment createFragment() {
            return new SearchFragment();
        }
    }
}
