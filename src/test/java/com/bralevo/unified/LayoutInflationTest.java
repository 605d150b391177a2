package com.bralevo.unified;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.unified.category.CategoryControlsView;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.footer.FooterCoordinatorLayout;
import com.bralevo.unified.footer.pager.FooterPagerView;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.header.SubHeaderView;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.main.categories.table.CategoriesTableView;
import com.bralevo.unified.main.moreapps.AppItemView;
import com.bralevo.unified.main.moreapps.AppsPageView;
import com.bralevo.unified.main.moreapps.MoreAppsView;
import com.bralevo.unified.main.openedcategory.layout5.GameItemViewSimple;
import com.bralevo.unified.main.withtabs.MainScreenTabView;
import com.bralevo.unified.menu.NotificationPanelView;
import com.bralevo.unified.recentlydownloaded.RecentlyDownloadedToast;
import com.bralevo.unified.view.AppConfigureView;
import com.bralevo.unified.view.GameItemView;
import com.bralevo.unified.view.TimeStatusBarView;
import com.bralevo.unified.view.tab.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The layouts of the lobby's start screens (splash, main screen with its sections and game tiles,
 * side menu, category) inflate, and hold the views that their code looks up, of the classes that
 * the code casts them to (the root too, where the code casts the inflated view). Custom views that
 * bind their children while inflating (game tiles, header, category controls...) run their own
 * lookups here.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LayoutInflationTest {

    private Activity activity;
    /**
     * Checks add faults instead of failing, so one test reports every broken layout at once.
     */
    private final List<String> faults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        HostTestRunner.bindServicesAsTheSystemDoes();
        // A plain Activity gives the context and theme to inflate with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void noFaults() {
        // The message lists every fault, one per line.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    @Test
    public void splashAndMainScreen() {
        // A null root class means only inflation is checked.
        check(R.layout.activity_splash_screen, null);
        View main = check(R.layout.activity_main, null,
                R.id.time_view, TimeStatusBarView.class,
                R.id.drawerLayout, DrawerLayout.class,
                R.id.recentlyDownloadedToast, RecentlyDownloadedToast.class,
                R.id.menu_container, View.class);
        // LobbyMenu looks its items' container up inside the menu container
        if (main != null && main.findViewById(R.id.menu_container) != null
                && !(main.findViewById(R.id.menu_container).findViewById(R.id.menuItemsContainer) instanceof ViewGroup)) {
            faults.add("activity_main: no ViewGroup menuItemsContainer inside menu_container");
        }
        // Both variants must hold the same views.
        for (int screen : new int[]{R.layout.fragment_main_screen, R.layout.fragment_main_screen_inner}) {
            check(screen, null,
                    R.id.main_appbar, AppBarLayout.class,
                    R.id.games_list, RecyclerView.class,
                    R.id.sticky_header_container, LinearLayout.class,
                    R.id.app_configure_button, AppConfigureView.class,
                    R.id.footer_coordinator_layout, FooterCoordinatorLayout.class,
                    R.id.header_view, HeaderView.class,
                    R.id.sub_header_view, SubHeaderView.class,
                    R.id.screen_background, View.class);
        }
        check(R.layout.fragment_main_screen_tabs, null,
                R.id.categoryControlsView, CategoryControlsView.class,
                R.id.app_configure_button, AppConfigureView.class,
                R.id.main_appbar, AppBarLayout.class,
                R.id.tabLayout, CustomTabLayout.class,
                R.id.header_view, HeaderView.class,
                R.id.sub_header_view, SubHeaderView.class);
        check(R.layout.view_main_screen_tab, MainScreenTabView.class);
        check(R.layout.footer_layout, null, R.id.footer_container, ViewGroup.class);
        check(R.layout.footer_section, FooterBarLayout.class);
        check(R.layout.view_footer_pager, FooterPagerView.class,
                R.id.start_imageview, ImageView.class,
                R.id.end_imageview, ImageView.class,
                R.id.viewpager, ViewPager.class);
    }

    @Test
    public void mainScreenSectionsAndTiles() {
        for (int tile : new int[]{R.layout.view_game_item_default, R.layout.view_game_item_default_no_title,
                R.layout.view_game_item_default_no_title_rounded, R.layout.view_game_item_tile_30x10,
                R.layout.view_game_item_tile_30x10_no_title, R.layout.view_game_item_wide}) {
            // These tiles' root must be a GameItemView, which binds its children while inflating.
            check(tile, GameItemView.class);
        }
        check(R.layout.view_game_item_categroy_section_horizontal_scroll, GameItemViewSimple.class);
        for (int section : new int[]{R.layout.view_categories_section_layout_7,
                R.layout.view_categories_section_type3, R.layout.view_categories_section_badge_vertical_small,
                R.layout.view_categories_section_badge_vertical_big,
                R.layout.view_categories_section_horizontal_scroll_game_icons}) {
            check(section, RecyclerView.class);
        }
        for (int item : new int[]{R.layout.view_category_item_layout_7, R.layout.view_category_item_layout_6,
                R.layout.view_category_item_badge_vertical_big, R.layout.view_category_item_badge_vertical_small}) {
            check(item, null, R.id.categoryTitle, TextView.class, R.id.categoryIcon, ImageView.class);
        }
        for (int item : new int[]{R.layout.view_category_item_type2, R.layout.view_category_item_type2_no_title}) {
            // Two different classes are named CategoryItemView, so both are fully qualified.
            check(item, com.bralevo.unified.main.categories.gameicons.CategoryItemView.class,
                    R.id.imagesContainer, ViewGroup.class);
        }
        check(R.layout.view_categories_section_type5, null,
                R.id.list, RecyclerView.class, R.id.section_name, TextView.class);
        check(R.layout.view_category_item_type5, null,
                R.id.category_name, TextView.class, R.id.category_icon, ImageView.class);
        check(R.layout.view_categories_top_bar, CategoriesTableView.class);
        check(R.layout.category_item_view, null,
                R.id.categoryIcon, ImageView.class,
                R.id.categorySeparator, ImageView.class,
                R.id.categoryTitle, TextView.class,
                R.id.backgroundButton, View.class);
        for (int section : new int[]{R.layout.view_openedcategory_section_horizontal,
                R.layout.view_openedcategory_section_horizontal_layout_7,
                R.layout.view_openedcategory_section_horizontal_with_background}) {
            check(section, null,
                    R.id.more, AppCompatButton.class,
                    R.id.categoryBackground, View.class,
                    R.id.categoryTitle, TextView.class,
                    R.id.gamesRecyclerView, RecyclerView.class);
        }
        check(R.layout.view_category_header_type1, null, R.id.categoryTitle, TextView.class, R.id.more, Button.class);
        check(R.layout.view_category_header_layout4, null, R.id.more, Button.class);
        check(R.layout.view_category_item_openend_layout_4,
                com.bralevo.unified.main.openedcategory.fixedcolumns.CategoryItemView.class);
        check(R.layout.search_section_layout, null,
                R.id.field, EditText.class, R.id.search_icon, ImageView.class, R.id.search_button, ImageView.class);
        check(R.layout.view_line_separator, null, R.id.separator, View.class);
        check(R.layout.view_more_apps_section, MoreAppsView.class);
        check(R.layout.view_more_apps_page_view, AppsPageView.class);
        check(R.layout.view_more_app_section_item, AppItemView.class);
        check(R.layout.view_empty, null);
    }

    @Test
    public void sideMenu() {
        check(R.layout.menu_simple_button, null,
                R.id.menuButtonText, TextView.class, R.id.menuButtonIcon, ImageView.class);
        check(R.layout.menu_switch_button, null,
                R.id.icon_imageview, ImageView.class, R.id.name_textview, TextView.class,
                R.id.switcher, SwitchCompat.class);
        check(R.layout.menu_logo, null, R.id.menuLogo, ImageView.class);
        check(R.layout.menu_user_info, null,
                R.id.menu_user_info_layout, View.class, R.id.icon_imageview, ImageView.class,
                R.id.menu_view, View.class, R.id.username_textview, TextView.class);
        check(R.layout.menu_placeholder, null, R.id.menu_placeholder, ImageView.class);
        check(R.layout.menu_divider, null);
        for (int logo : new int[]{R.layout.menu_logo_button, R.layout.menu_button_logo}) {
            check(logo, null, R.id.logo_imageview, ImageView.class, R.id.menu_view, View.class);
        }
        check(R.layout.notification_panel, NotificationPanelView.class);
    }

    @Test
    public void categoryScreen() {
        for (int screen : new int[]{R.layout.fragment_category, R.layout.fragment_category_inner}) {
            check(screen, null,
                    R.id.categoryControlsView, CategoryControlsView.class,
                    R.id.main_appbar, AppBarLayout.class,
                    R.id.noGamesLabel, TextView.class,
                    R.id.games_grid, RecyclerView.class,
                    R.id.footer_coordinator_layout, FooterCoordinatorLayout.class,
                    R.id.header_view, HeaderView.class,
                    R.id.sub_header_view, SubHeaderView.class);
        }
    }

    /**
     * Inflates {@code layout} as its code does (into a parent, not attached) and records a fault
     * where it fails, where its root isn't a {@code root} (when given) or where one of the
     * (id, class) pairs of {@code views} is missing or of another class. Returns the view or null.
     */
    private View check(int layout, Class<?> root, Object... views) {
        // Outside the try: an unknown layout id ends the test with an exception, not a recorded
        // fault.
        String name = activity.getResources().getResourceEntryName(layout);
        View view;
        try {
            // The throwaway parent supplies layout params for the root, as in the app, but the
            // view is not added to it.
            view = LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
        } catch (RuntimeException e) {
            // After a failed inflation nothing else is checked for that layout.
            faults.add(name + ": " + e);
            return null;
        }
        if (root != null && !root.isInstance(view)) {
            faults.add(name + ": root is a " + view.getClass().getName() + ", not a " + root.getName());
        }
        // views is a flat list of (Integer id, Class) pairs; an odd length or wrong element types
        // throw here.
        for (int i = 0; i < views.length; i += 2) {
            int id = (Integer) views[i];
            Class<?> type = (Class<?>) views[i + 1];
            View child = view.findViewById(id);
            // isInstance(null) is false, so a missing view counts as a fault.
            if (!type.isInstance(child)) {
                faults.add(name + ": " + activity.getResources().getResourceEntryName(id) + " is "
                        + (child == null ? "missing" : "a " + child.getClass().getName()) + ", not a " + type.getName());
            }
        }
        return view;
    }
}
