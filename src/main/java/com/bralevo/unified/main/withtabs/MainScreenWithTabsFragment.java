/*
 * Hosts the tabbed main screen: a tab strip with a Home tab followed by one tab per category, a
 * container showing either the home fragment or a category fragment, a category-controls bar and
 * an app-configure button. Tab selections go to the presenter, which calls back into showHome or
 * showCategory to swap the child fragment. The selected tab index and the category list live in a
 * ViewModel saved to the instance state, so after recreation the tabs are rebuilt from it and the
 * child fragment the manager restored is kept. On each resume the lobby sections are run through a
 * builder with a view that reacts only to the app-configure button.
 */
package com.bralevo.unified.main.withtabs;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.category.CategoryControlsView;
import com.bralevo.unified.category.CategoryFragment;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.main.MainScreenContract;
import com.bralevo.unified.main.MainScreenFragment;
import com.bralevo.unified.main.SectionsBuilder;
import com.bralevo.unified.utils.SectionHelper;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.AppConfigureView;
import com.bralevo.unified.view.tab.CustomTabLayout;

import java.util.List;

public class MainScreenWithTabsFragment extends HeaderFragment<MainScreenWithTabsContract.Presenter, MainScreenWithTabsContract.Navigator>
        implements MainScreenWithTabsContract.View, CategoryControlsView.Listener {

    /**
     * Tags under which the child fragments are stored, so they can be found again after
     * recreation.
     */
    public static final String CURRENT_CATEGORY = "CurrentCategory";
    public static final String HOME = "home";
    private static final String VIEW_STATE = "VIEW_STATE";
    private MiddleLayer middleLayer;
    private CustomTabLayout tabLayout;
    // Set when tabs are restored, so re-selecting the saved tab doesn't recreate the existing child fragment
    private boolean preventFragmentCreation;
    /**
     * Style id of the fixed-categories section, used to look up the tab strip's style.
     */
    private String tabSectionId;
    private CategoryControlsView categoryControlsView;
    private AppConfigureView appConfigureView;
    /**
     * Holds the selected tab index and the category list; onViewCreated replaces it with the saved
     * copy when one exists.
     */
    private ViewModel viewModel = new ViewModel();
    /**
     * Set once the section builder asks for the app-configure button; showHome re-shows the button
     * only while this is true.
     */
    private boolean appConfigureButtonEnabled;

    public static MainScreenWithTabsFragment newInstance() {
        return new MainScreenWithTabsFragment.Builder().build();
    }

    @Override
    protected MainScreenWithTabsContract.Presenter createPresenter(Bundle savedInstanceState) {
        // middleLayer is first assigned here; onViewCreated, onResume and the other view methods
        // all read it.
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        return new MainScreenWithTabsPresenter(this, navigator, middleLayer);
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return "screen_home:home";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_screen_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.addMode(HeaderView.MENU_FLAG);
        categoryControlsView = (CategoryControlsView) findViewById(R.id.categoryControlsView);

        Style categoryViewStyle = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle("screen_category:category");
        categoryControlsView.applyStyle(categoryViewStyle);
        appConfigureView = (AppConfigureView) findViewById(R.id.app_configure_button);
        // The fixed-categories section must exist, because its style id and sticky behaviour are
        // read from it.
        Section section = middleLayer.getLobbyRepository().getContent().findFixedCategoriesSection();
        tabSectionId = section.getStyleId();
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        // setOutlineProvider exists from API 21; a null provider gives the app bar no outline, so
        // it casts no elevation shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
        }
        // The screen background follows the current orientation, using the landscape or the
        // portrait image of the current layout.
        StyleHelper.setBackgroundImage(getView(),
                AndroidUtils.isLandscape(getContext())
                        ? middleLayer.getLayouts().getCurrentLayout().getScreenBackgroundLandscape()
                        : middleLayer.getLayouts().getCurrentLayout().getScreenBackgroundPortrait());
        tabLayout = (CustomTabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is attached before any tab is selected below, so those selections reach the
        // presenter.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // A missing or null saved parcel leaves the fresh default ViewModel in place.
        if (savedInstanceState != null) {
            ViewModel viewModel = savedInstanceState.getParcelable(VIEW_STATE);
            if (viewModel != null) {
                this.viewModel = viewModel;
            }
        }
        Fragment currentCategoryFragment = getChildFragmentManager().findFragmentByTag(CURRENT_CATEGORY);
        Fragment homeFragment = getChildFragmentManager().findFragmentByTag(HOME);
        // With no child fragment restored this is a first creation: init fills the tabs and shows
        // home, then tab 0 is selected. showHome uses commitNow, so a home fragment added by the
        // tab callback is found by tag and not replaced.
        if (currentCategoryFragment == null && homeFragment == null) {
            presenter.init();
            tabLayout.getTabAt(0).select();
        } else {
            // showCategories selects a tab itself, and that selection consumes the flag. With the
            // same saved list it picks the saved index again, so the select that follows is a
            // reselection and does nothing.
            preventFragmentCreation = true;
            showCategories(viewModel.categories);
            tabLayout.getTabAt(viewModel.selectedTab).select();
            // The controls bar is shown only when a category fragment, not home, was restored.
            categoryControlsView.setVisibility(currentCategoryFragment != null ? View.VISIBLE : View.GONE);
        }
        // The section style must exist, since it is dereferenced to get the category button style.
        Style style = middleLayer.getLobbyRepository().getStyles().get(tabSectionId);
        StyleHelper.applyTabLayoutStyle(tabLayout, style, style.getContentStyle("button:category"));
        SectionHelper.applyStickyBehaviour(tabLayout, section);
        categoryControlsView.setListener(this);
        tabLayout.applyStyle(style);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab index and the categories so onViewCreated can rebuild the strip without
        // asking the presenter.
        outState.putParcelable(VIEW_STATE, viewModel);
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The index is recorded even when creation is skipped, so the saved state always
            // matches the strip.
            viewModel.selectedTab = tab.getPosition();
            if (preventFragmentCreation) {
                preventFragmentCreation = false;
            } else {
                // The Home tab carries no tag and so yields null, while every category tab carries
                // its Category.
                Category category = (Category) tab.getTag();
                if (category == null) {
                    presenter.homeClicked();
                } else {
                    presenter.categoryClicked(category);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        LobbyRepository lobbyRepository = middleLayer.getLobbyRepository();
        // The builder gets a view whose only override here is the app-configure button; showing it
        // also marks it as enabled for showHome.
        MainScreenContract.View view = new StubMainScreenView(presenter, getView()) {
            @Override
            public void addAppConfigureButton(boolean isClosed) {
                appConfigureButtonEnabled = true;
                appConfigureView.setVisibility(View.VISIBLE);
                // The view's integer state encodes the button: 2 means closed and 1 open, and
                // onStateChanged maps 2 back to isClosed true.
                appConfigureView.setState(isClosed ? 2 : 1);
                appConfigureView.setListener(new AppConfigureView.Listener() {
                    @Override
                    public void onClick() {
                        presenter.appConfigureButtonClicked();
                    }

                    @Override
                    public void onStateChanged(int state) {
                        presenter.appConfigureButtonStateChanged(state == 2);
                    }
                });
            }
        };
        SectionsBuilder sectionsBuilder = new SectionsBuilder(view, lobbyRepository, middleLayer.getSettings(), middleLayer.getGameLayer());
        // Sections pass through the content filter before being built, and this runs again on
        // every resume.
        List<Section> sections = middleLayer.getContentFilter().filterItems(lobbyRepository.getContent().getSections());
        sectionsBuilder.buildSections(sections);
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Override
    protected Action getAction() {
        return Action.Home;
    }

    @Override
    public void showCategories(List<Category> categories) {
        // Tab positions are shifted by one because tab 0 is Home. For example, a saved tab 3
        // refers to category 2 of the old list; if the new list holds an equal category at index
        // 5, tab 6 is selected, and otherwise Home is.
        int newTabToSelect = 0;
        Category oldSelectedCategory = null;
        int selectedTabPosition = viewModel.selectedTab;
        if (selectedTabPosition > 0) {
            oldSelectedCategory = viewModel.categories != null ? viewModel.categories.get(selectedTabPosition - 1) : null;
        }
        viewModel.categories = categories;
        tabLayout.removeAllTabs();
        Style style = middleLayer.getLobbyRepository().getStyles().get(tabSectionId);
        // Home is added without selecting it; the category tabs that follow are added to a
        // non-empty strip, so none of them is selected either, and the selection is made only at
        // the end.
        tabLayout.addTab(createCustomTab(style, true).setText(I18N.get("LOBBY_BUTTON_HOME")), false);
        for (Category category : categories) {
            TabLayout.Tab tab = createCustomTab(style, false).setText(category.getName());
            tab.setTag(category);
            tabLayout.addTab(tab);
        }
        if (categories.contains(oldSelectedCategory)) {
            newTabToSelect = categories.indexOf(oldSelectedCategory) + 1;
        }
        // Selecting a tab that is not already selected runs the tab listener, which, unless the
        // restore flag is set, sends the choice to the presenter.
        tabLayout.getTabAt(newTabToSelect).select();
    }

    private TabLayout.Tab createCustomTab(Style style, boolean isFirstItem) {
        TabLayout.Tab tab = tabLayout.newTab();
        // The cast relies on this layout's root being a MainScreenTabView.
        tab.setCustomView(R.layout.view_main_screen_tab);
        ((MainScreenTabView) tab.getCustomView()).applyStyle(style, isFirstItem);
        return tab;
    }

    @Override
    protected void tagScreen() {

    }

    @Override
    public void showHome() {
        categoryControlsView.setVisibility(View.GONE);
        if (appConfigureButtonEnabled) {
            appConfigureView.setVisibility(View.VISIBLE);
        }
        // The home fragment is created only when none exists under its tag; otherwise the existing
        // one is kept.
        MainScreenFragment fragment = (MainScreenFragment) getChildFragmentManager().findFragmentByTag(HOME);
        if (fragment == null) {
            fragment = MainScreenFragment.newInstance();
            fragment.isSecondInstanceOnTheSameScreen = true;
            // commitNow applies the change at once, so the fragment can be found by tag right
            // away, as the repeated showHome call during init requires.
            getChildFragmentManager().beginTransaction().replace(R.id.fragmentsContainer, fragment, HOME).commitNow();
        }
    }

    @Override
    public void showCategory(Category category) {
        // The app-configure button is hidden on category pages; showHome brings it back only while
        // it is enabled.
        appConfigureView.setVisibility(View.GONE);
        categoryControlsView.setVisibility(View.VISIBLE);
        middleLayer.getAnalytics().sendEvent(Events.just("category_open").withPlaceholder("{gameCategory}", category.getName()));
        // A new category fragment is built on every call and replaces whatever is in the
        // container, including home.
        CategoryFragment categoryFragment = new CategoryFragment.Builder(category.getId()).noHeader().build();
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentsContainer, categoryFragment, CURRENT_CATEGORY).commitNow();
    }

    @Override
    public void showSearch() {
        categoryControlsView.setSearchVisibility(true);
    }

    @Override
    public void hideSearch() {
        categoryControlsView.setSearchVisibility(false);
    }

    @Override
    public boolean isSearchShownInHeader() {
        // True when either the header or the sub-header shows its own search button.
        return headerView.isSearchButtonShown() || subHeaderView.isSearchButtonShown();
    }

    @Override
    public void searchButtonClicked() {
        // Called from the category controls bar; the presenter passes it on to the navigator.
        presenter.onSearchClicked();
    }

    public static class Builder extends HeaderFragment.Builder<MainScreenWithTabsFragment> {
        @Override
        protected MainScreenWithTabsFragment createFragment() {
            return new MainScreenWithTabsFragment();
        }
    }
}
