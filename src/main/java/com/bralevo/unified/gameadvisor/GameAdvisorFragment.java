/*
 * Shows the game advisor screen: a title, a tab strip tied to a ViewPager of content pages, a
 * close button and a hide-temporarily toggle, all styled from the lobby style
 * "screen_advisor:game_advisor". The presenter built in createPresenter drives the screen through
 * the View contract methods. setupTabs fills the pager through refreshContent, rebuilds the tabs
 * and marks the item flagged as selected. Later calls switch tabs and pages or set the toggle.
 * setupTabs and refreshContent depend on the adapter and views assigned in onViewCreated. Tab
 * events go both to the presenter and to each tab's custom view, and the presenter's state is
 * saved along with the fragment's.
 */
package com.bralevo.unified.gameadvisor;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.gameadvisor.adapter.GameAdvisorPagerAdapter;
import com.bralevo.unified.gameadvisor.view.GameAdvisorTabView;
import com.bralevo.unified.ui.BaseFragment;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

/**
 * The Game Advisor Fragment
 */
public class GameAdvisorFragment extends BaseFragment<GameAdvisorContract.Presenter, ICommonNavigator> implements GameAdvisorContract.View{

    /**
     * Argument keys written by newInstance and read back in createPresenter, onViewCreated and the
     * hide-temporarily click handler.
     */
    private static final String KEY_GAME_ID = "game_id";
    private static final String KEY_CLOSE_ON_RETURN = "close_on_return";

    /**
     * Content-style keys looked up in styleConfig; the separator key styles both the top and the
     * bottom separator.
     */
    private static final String STYLE_SEPARATOR = "view:game_advisor_separator";
    private static final String STYLE_CLOSE = "button:game_advisor_close";

    private static final String STYLE_TITLE = "label:game_advisor_title";
    private static final String STYLE_HIDE_LABEL = "label:game_advisor_hide_label";
    private static final String STYLE_HIDE = "button:game_advisor_hide";

    /**
     * Created in onViewCreated; refreshContent, and therefore setupTabs, fail with a
     * NullPointerException if they are called before then.
     */
    private GameAdvisorPagerAdapter adapter;

    /** Wrapper view for Tab View */
    private TabLayout tabLayout;

    /** Content */
    private ViewPager viewPager;

    /**Hide Temporarily button*/
    private ImageView hideTemporarilyButton;

    /** Style config */
    private Style styleConfig;

    /**
     * Use to create new instance of GameAdvisorFragment
     * @param gameId game ID
     * @param closeOnReturn true for close game advisor on return to game, also this param sets button's title
     * @return New GameAdvisorFragment
     */
    public static Fragment newInstance(@NonNull String gameId, boolean closeOnReturn) {
        // Putting the game ID and close mode in the arguments bundle keeps them available when the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_GAME_ID, gameId);
        args.putBoolean(KEY_CLOSE_ON_RETURN, closeOnReturn);
        Fragment fragment = new GameAdvisorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GameAdvisorContract.Presenter createPresenter(final Bundle savedInstanceState) {
        // The cast means this fragment can only be hosted by GameAdvisorActivity; any other host
        // throws ClassCastException.
        GameAdvisorActivity gameAdvisorActivity = (GameAdvisorActivity)getActivity();
        final MiddleLayer mMiddleLayer = ((LobbyApplication) gameAdvisorActivity.getApplication()).getMiddleLayer();
        // The game ID comes from the arguments set in newInstance, and the saved-state bundle is
        // passed on so the presenter can restore what it wrote in onSaveInstanceState.
        final String gameId = getArguments().getString(KEY_GAME_ID);
        assert gameId != null;
        return new GameAdvisorPresenter(this, gameAdvisorActivity, mMiddleLayer, gameId, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_advisor, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Screen-open statistics are reported only on a fresh creation, not on a restore such as
        // after rotation, so one visit counts once.
        if (savedInstanceState == null) {
            getMiddle().getStatistics().onScreenOpened("screen_advisor:game_advisor");
        }
        View rootLayout = findViewById(com.bralevo.ngm.nativeclient.luckydragon.happypenguin88.R.id.root_layout);
        TextView primaryTitleTextView = (TextView)findViewById(R.id.primary_title_textview);
        View topSeparator = findViewById(R.id.top_separator);
        View bottomSeparator = findViewById(R.id.bottom_separator);
        TextView closeButton = (TextView)findViewById(R.id.close_button);
         viewPager = (ViewPager)findViewById(R.id.viewpager);
         tabLayout = (TabLayout) findViewById(R.id.tablayout);
        TextView hideTemporarilyTextView = (TextView)findViewById(R.id.hide_temporarily_textview);
         hideTemporarilyButton = (ImageView)findViewById(R.id.hide_temporarily_button);

        // Tablets get a full-height pager inside a root sized to fixed dimensions; phones get a
        // fixed pager height. The params objects are changed in place and take effect at the next
        // layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewPager.getLayoutParams();
        if(AndroidUtils.isTablet(getContext())) {
            // Full screen layout
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Special size for modal layout operation mode on tablets
            RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams)rootLayout.getLayoutParams();
            // The cast requires rootLayout's parent to be a RelativeLayout in the tablet layout.
            rootLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.game_advisor_width);
            rootLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.game_advisor_height);
        }

        else {
            // Fixed height layout for smartphones
            params.height = getResources().getDimensionPixelSize(R.dimen.game_advisor_content_height);
        }

        // Defaults to true when the argument is missing; it selects both the close button label
        // and what a close click does.
        boolean closeOnReturn = getArguments().getBoolean(KEY_CLOSE_ON_RETURN, true);

        primaryTitleTextView.setText(I18N.get("LOBBY_GAME_ADVISOR_TITLE"));
        if (closeOnReturn) {
            closeButton.setText(I18N.get("LOBBY_GAME_ADVISOR_CLOSE_BUTTON"));
        }
        else {
            closeButton.setText(I18N.get("LOBBY_POPUP_CLOSE"));
        }
        hideTemporarilyTextView.setText(I18N.get("LOBBY_GAME_ADVISOR_HIDE"));

        final IMiddleLayer middle = ((LobbyApplication)getActivity().getApplication()).getMiddleLayer();

        // Every style on this screen comes from this config, and its game tile style ID selects
        // the Style that the adapter uses for game items.
        styleConfig = middle.getLobbyRepository().getCommonStyles().getConfigStyle("screen_advisor:game_advisor");
        String tileId = styleConfig.getProperties().getGameTileStyle();
        Style gameItemStyle = middle.getLobbyRepository().getStyles().get(tileId);

        StyleHelper.applyBackground(rootLayout, styleConfig.getProperties());
        StyleHelper.applyLabelStyle(primaryTitleTextView, styleConfig.getContentStyle(STYLE_TITLE));

        // Apply top separator style
        Style separatorStyle = styleConfig.getContentStyle(STYLE_SEPARATOR);
        StyleHelper.applyViewStyle(topSeparator, separatorStyle);

        // Apply bottom separator style
        if (bottomSeparator != null) {
            separatorStyle = styleConfig.getContentStyle(STYLE_SEPARATOR);
            // The bottom separator may be absent from the layout (hence the null check), and it is
            // hidden when no separator style is configured.
            if (separatorStyle == null) {
                bottomSeparator.setVisibility(View.GONE);
            } else {
                StyleHelper.applyViewStyle(bottomSeparator, separatorStyle);
            }
        }

        Style hideStyle = styleConfig.getContentStyle(STYLE_HIDE);
        Style hideStyleLabel = styleConfig.getContentStyle(STYLE_HIDE_LABEL);

        StyleHelper.applyLabelStyle(hideTemporarilyTextView, hideStyleLabel);
        StyleHelper.applyButtonStyle(hideTemporarilyButton, hideStyle);

        Style buttonStyle = styleConfig.getContentStyle(STYLE_CLOSE);
        StyleHelper.applyButtonStyle(closeButton, buttonStyle);

        // GameAdvisorCallbackWithPresenter forwards adapter callbacks to the presenter; a sub-tab
        // click also refreshes the parent tab's custom view through updateSelectedTab.
        adapter = new GameAdvisorPagerAdapter(new GameAdvisorCallbackWithPresenter(presenter) {
            @Override
            public void onSubTabClicked(@NonNull GameAdvisorModel.TabsItem tabsItem, @NonNull GameAdvisorModel.Item subItem) {
                super.onSubTabClicked(tabsItem, subItem);

                // Force update selected custom TabView for shown parent tab.
                // We already notified presenter of user action.
                updateSelectedTab();
            }
        }, middle, styleConfig, gameItemStyle);
        viewPager.setAdapter(adapter);
        // This keeps the tab indicator in step with pager swipes; the tab listener in setupTabs
        // only notifies the presenter, and the page itself moves through setCurrentContentItem.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.game_advisor_content_min_width));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When true, the presenter handles closing; when false, the navigator closes the
                // current screen directly.
                if (closeOnReturn) {
                    presenter.onClose();
                }
                else {
                    navigator.closeCurrentScreen();
                }
            }
        });

        hideTemporarilyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle. The analytics event, with the game ID as a placeholder, is
                // sent only when turning it on, while the presenter gets the new state either way.
                hideTemporarilyButton.setSelected(!hideTemporarilyButton.isSelected());
                if (hideTemporarilyButton.isSelected()) {
                    getMiddle().getAnalytics()
                            .sendEvent(Events.just("dont_display_adviser_on")
                            .withPlaceholder("{gameId}", getArguments().getString(KEY_GAME_ID)));
                }
                presenter.onHideTemporarily(hideTemporarilyButton.isSelected());
            }
        });

        // The base class runs only after all views, the adapter and the listeners exist.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected String getScreenName() {
        return "game_advisor";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state goes into the same bundle the fragment saves.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void setupTabs(@NonNull final List<GameAdvisorModel.Item> itemList) {
        // Content is set before the tabs are rebuilt, so the pager already has pages when a tab
        // gets selected below.
        refreshContent(itemList); //Init content first

        // Clearing first keeps a repeated call from duplicating tabs.
        tabLayout.removeAllTabs();

        TabLayout.Tab selectedTab = null;
        //Tab Views
        for(GameAdvisorModel.Item item:itemList) {

            TabLayout.Tab tab = tabLayout.newTab()
                    .setText(item.getName())
                    .setCustomView(R.layout.view_game_advisor_tab);

            GameAdvisorTabView tabView = (GameAdvisorTabView)tab.getCustomView();
            tabView.setTag(item);
            tabView.applyStyle(styleConfig);

            tabLayout.addTab(tab);

            // Every item flagged as selected has its position reported to the presenter and its
            // tab view told directly. If several items are flagged, the last one becomes
            // selectedTab; GameAdvisorModel.create flags only the first root item.
            if (item.isSelected()){
                selectedTab = tab;
                presenter.onTabSelected(selectedTab.getPosition());
                ((GameAdvisorTabView)selectedTab.getCustomView()).onTabSelected(selectedTab);
            }
        }

        if (selectedTab != null){
            //Select Tab first
            selectedTab.select();
            // Whether the tabs fit is decided only after layout, once the tab views have measured
            // widths.
            applyAdaptiveTabsFillMode(selectedTab.getCustomView());
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab name is read from itemList at the tab's position, which relies on the
                // tabs having been added in itemList order.
                getMiddle().getAnalytics().sendEvent(Events.just("adviser_tab_selected").withPlaceholder("{adviserTabName}", itemList.get(tab.getPosition()).getName()));
                presenter.onTabSelected(tab.getPosition());

                // The cast requires each custom tab view to implement OnTabSelectedListener, so
                // that it receives the same select, unselect and reselect events as the presenter.
                TabLayout.OnTabSelectedListener listener = (TabLayout.OnTabSelectedListener)tab.getCustomView();
                if (listener != null) {
                    listener.onTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                presenter.onTabUnselected(tab.getPosition());

                TabLayout.OnTabSelectedListener listener = (TabLayout.OnTabSelectedListener)tab.getCustomView();
                if (listener != null) {
                    listener.onTabUnselected(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                presenter.onTabReselected(tab.getPosition());

                TabLayout.OnTabSelectedListener listener = (TabLayout.OnTabSelectedListener)tab.getCustomView();
                if (listener != null) {
                    listener.onTabReselected(tab);
                }
            }
        });
    }

    @Override
    public void refreshContent(@NonNull final List<GameAdvisorModel.Item> itemList){
        // Replaces only the pager's items; the tabs are left unchanged.
        adapter.setItems(itemList);
    }

    @Override
    public void hideTabsLayout(final boolean hide) {
        tabLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getSelectedTabPosition() {
        // TabLayout returns -1 when no tab is selected.
        return tabLayout.getSelectedTabPosition();
    }

    @Override
    public void setCurrentContentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void checkHideTemporarily(boolean needHide) {
        // Sets the toggle state only; setSelected does not fire the click listener, so no
        // analytics event or presenter callback follows.
        hideTemporarilyButton.setSelected(needHide);
    }

    @Override
    public void showError(final String errorDescription) {
        // Shows an alert with a single OK button under the fragment tag "gameAdviserError".
        Alert.Builder builder = builder(45, errorDescription);
        showAlert(getActivity(), "gameAdviserError", builder);
    }

    private Alert.Builder builder(final int requestId, final String message) {
        return Alert.builder()
                .requestId(requestId)
                .message(message)
                .positiveButtonId(AlertDialogConstants.BUTTON_POSITIVE_ID)
                .positiveButton(I18N.get("LOBBY_POPUP_OK"));
    }

    private void showAlert(final @NonNull Activity activity, final @Nullable String tag, final @NonNull Alert.Builder builder) {
        // Uses the support fragment manager for a FragmentActivity and the platform one otherwise;
        // when the activity is null, for example once the fragment is detached, nothing is shown.
        if (activity != null) {
            if (activity instanceof FragmentActivity) {
                builder.show(((FragmentActivity)activity).getSupportFragmentManager(), tag);
            } else {
                builder.show(activity.getFragmentManager(), tag);
            }
        }
    }

    private void updateSelectedTab(){
        // A sub-tab click changes the parent tab's active sub-item, so that tab's view gets a
        // reselect event to refresh itself; getTabAt returns null for position -1, which is then
        // skipped.
        int index = getSelectedTabPosition();
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            TabLayout.OnTabSelectedListener listener = (TabLayout.OnTabSelectedListener)tab.getCustomView();
            if (listener != null) {
                listener.onTabReselected(tab);
            }
        }
    }

    /**
     * Detect available space for Tabs.
     * If all tabs can fit the screen, we change TabMode to MODE_FIXED, otherwise MODE_SCROLLABLE is used.
     * Runs once after the next global layout, when tab widths are known.
     */
    private void applyAdaptiveTabsFillMode(final View selectedTab){
        final View root = getView();

        if (selectedTab != null) {
            selectedTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself at once, so the measurement runs on the first
                    // layout pass only.
                    selectedTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // For example, with a 1080 px root and three 300 px tabs, 900 < 1080 gives
                    // fixed mode with fill gravity, so the tabs stretch. Four such tabs (1200 px)
                    // give scrollable mode, as do a null root (0 px available) and all-zero tab
                    // widths.
                    float availableWidth = root != null? root.getWidth(): 0;

                    float tabsWidth = 0;
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null) {
                            View tabView = tab.getCustomView();
                            if (tabView != null) {
                                tabsWidth += tabView.getWidth();
                            }
                        }
                    }

                    if (tabsWidth > 0 && tabsWidth < availableWidth){
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    }
                    else
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            });
        }
    }
}
