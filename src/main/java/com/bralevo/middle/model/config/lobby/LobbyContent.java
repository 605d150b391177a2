/*
 * Holds the lobby layout that Gson reads from JSON: a map of header sections, an ordered set of
 * home sections and an ordered set of navigation styles, each filled from the serialized key on
 * its field. String constants name section types and element ids. resolveSectionClass maps an
 * element id to the Section subclass to build for it and falls back to plain Section.
 * findFixedCategoriesSection searches the header first and then the home sections for an inline
 * menu, and fixedCategoriesBar reports whether it found one.
 */
package com.bralevo.middle.model.config.lobby;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.config.lobby.style.NavigationStyle;
import com.bralevo.unified.commons.model.OrderedJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LobbyContent {
    /**
     * Type values compared against Section.getType(); MENU_TYPE and CATEGORY_MENU_TYPE are the
     * ones findFixedCategoriesSection tests, ignoring case.
     */
    public static final String VIEW_TYPE = "view";
    public static final String GAME_TOUR_VIEW_TYPE = "game_tour_view";
    public static final String MENU_TYPE = "menu";
    public static final String CATEGORY_MENU_TYPE = "category_menu";
    public static final String CATEGORY_GRID_TYPE = "category_grid";
    public static final String SEPARATOR_TYPE = "separator";
    public static final String PROMOTION_TYPE = "promotion_grid";
    public static final String LOGIN_HEADER_VIEW = "login_header_view";
    public static final String LOGIN_HEADER_VIEW_TYPE_2 = "login_header_view_type_2";
    public static final String SEARCH_HEADER_VIEW = "search_header_view";
    public static final String SEARCH_USER_HEADER_VIEW_TYPE = "search_user_header_view";
    public static final String OTHER_APPS = "other_apps";

    /**
     * Element ids have the form kind:name.
     */
    public static final String MAIN_SECTION_ID = "screen_main_element:main";
    public static final String HEADER_ID = "navigation_header:header";
    public static final String FOOTER_ID = "footer:footer_";
    public static final String SEARCH_ID = "style:search";
    public static final String APP_CONFIGURE_BUTTON_ID = "app_configure_button";
    public static final String BUTTON_CATEGORY = "button:category";

    /**
     * Category menu layouts; each one is registered to CategoriesSection in sectionsClasses.
     */
    public static final String CATEGORIES_MENU_LAYOUT_1 = "grid_game:categories_menu_layout_1";
    public static final String CATEGORIES_MENU_LAYOUT_2_TYPE_1 = "grid_game:categories_menu_layout_2_type_1";
    public static final String CATEGORIES_MENU_LAYOUT_2_TYPE_2 = "grid_game:categories_menu_layout_2_type_2";
    public static final String CATEGORIES_MENU_LAYOUT_3 = "grid_game:categories_menu_layout_3";
    public static final String CATEGORIES_MENU_LAYOUT_5 = "grid_game:categories_menu_layout_5";
    public static final String CATEGORIES_MENU_LAYOUT_6 = "grid_game:categories_menu_layout_6";
    public static final String CATEGORIES_MENU_LAYOUT_7 = "grid_game:categories_menu_layout_7";
    public static final String CATEGORIES_MENU_BADGES_VERTICAL_SMALL = "grid_game:categories_menu_badges_vertical_small";
    public static final String CATEGORIES_MENU_BADGES_VERTICAL_BIG = "grid_game:categories_menu_badges_vertical_big";

    /**
     * Category grid layouts; each one is registered to OpenedCategorySection, which carries the
     * category and tile ids.
     */
    public static final String CATEGORY_GRID_LAYOUT_1 = "grid_game:grid_layout_1";
    public static final String CATEGORY_GRID_LAYOUT_2 = "grid_game:grid_layout_2";
    public static final String CATEGORY_GRID_LAYOUT_3 = "grid_game:grid_layout_3";
    public static final String CATEGORY_GRID_LAYOUT_3_WITH_RATIO = "grid_game:grid_layout_3_with_ratio";
    public static final String CATEGORY_GRID_LAYOUT_4 = "grid_game:grid_layout_4";
    public static final String CATEGORY_GRID_LAYOUT_5 = "grid_game:grid_layout_5";
    public static final String CATEGORY_GRID_LAYOUT_6 = "grid_game:grid_layout_6";
    public static final String CATEGORY_GRID_LAYOUT_7_TYPE_1 = "grid_game:grid_layout_7_type_1";
    public static final String CATEGORY_GRID_LAYOUT_7_TYPE_2 = "grid_game:grid_layout_7_type_2";
    public static final String CATEGORY_GRID_LAYOUT_7_TYPE_3 = "grid_game:grid_layout_7_type_3";


    public static final String NAVIGATION_ID = "navigation_bar:navigation";
    /**
     * Plain position names, without the kind: prefix that the other ids use.
     */
    public static final String NAVIGATION_LEFT_ID = "left";
    public static final String NAVIGATION_CENTER_ID = "center";
    public static final String NAVIGATION_RIGHT_ID = "right";

    public static final String NAVIGATION_VIEW_TYPE = "navigation_view";

    public static final String NAVIGATION_SEPARATOR = "separator:separator_";
    public static final String NAVIGATION_TITLE_ID = "navigation_title";

    public static final String MORE_APPS_SECTION = "more_apps:more_apps_";
    public static final String GAME_TOUR_SECTION_ID = "style:game_tour";



    public static final String NAVIGATION_MENU_ID = "navigation_bar_element:navigation_menu";
    public static final String NAVIGATION_BACK_ID = "navigation_bar_element:navigation_back";
    public static final String NAVIGATION_CLOSE_ID = "navigation_bar_element:navigation_close";
    public static final String NAVIGATION_DELETE_ID = "navigation_bar_element:navigation_delete";
    public static final String STYLE_NAVIGATION_SELECT ="navigation_bar_element:navigation_select";

    /**
     * Four promotion banner ids, all built as PromotionsSection.
     */
    public static final String PROMOTION_ID_1 = "promotion_banners:promotion_1";
    public static final String PROMOTION_ID_2 = "promotion_banners:promotion_2";
    public static final String PROMOTION_ID_3 = "promotion_banners:promotion_3";
    public static final String PROMOTION_ID_4 = "promotion_banners:promotion_4";

    /**
     * Lookup from element id to the Section subclass for that id, filled once in an instance
     * initializer. Ids not listed here resolve to Section, and a repeated id would keep the class
     * put last.
     */
    private static Map<String, Class<? extends Section>> sectionsClasses = new HashMap<String, Class<? extends Section>>(){{
        put(CATEGORIES_MENU_LAYOUT_1, CategoriesSection.class);
        put(CATEGORIES_MENU_LAYOUT_2_TYPE_1, CategoriesSection.class);
        put(CATEGORIES_MENU_LAYOUT_2_TYPE_2, CategoriesSection.class);
        put(CATEGORIES_MENU_LAYOUT_3, CategoriesSection.class);
        put(CATEGORIES_MENU_LAYOUT_5, CategoriesSection.class);
        put(CATEGORIES_MENU_LAYOUT_6, CategoriesSection.class);
        put(CATEGORIES_MENU_LAYOUT_7, CategoriesSection.class);
        put(CATEGORIES_MENU_BADGES_VERTICAL_SMALL, CategoriesSection.class);

        put(CATEGORIES_MENU_BADGES_VERTICAL_BIG, CategoriesSection.class);
        put(CATEGORY_GRID_LAYOUT_1, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_2, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_3, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_3_WITH_RATIO, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_4, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_5, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_6, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_7_TYPE_1, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_7_TYPE_2, OpenedCategorySection.class);
        put(CATEGORY_GRID_LAYOUT_7_TYPE_3, OpenedCategorySection.class);

        put(PROMOTION_ID_1, PromotionsSection.class);
        put(PROMOTION_ID_2, PromotionsSection.class);
        put(PROMOTION_ID_3, PromotionsSection.class);
        put(PROMOTION_ID_4, PromotionsSection.class);

        put(MORE_APPS_SECTION, MoreAppsSection.class);
        put(GAME_TOUR_SECTION_ID, GameTourSection.class);

    }};

    /**
     * Chooses the class from the sectionsClasses lookup on the element id. For example
     * "promotion_banners:promotion_2" gives PromotionsSection, while an id with no entry,
     * including null, gives Section.class.
     */
    public static Class<? extends Section> resolveSectionClass(String sectionType, String sectionId) {
        Class<? extends Section> sectionClass = sectionsClasses.get(sectionId);
        if (sectionClass == null) {
            sectionClass = Section.class;
        }

        return sectionClass;
    }



    /**
     * Header sections, which findFixedCategoriesSection checks before the home sections.
     */
    @SerializedName("navigation_header_content:header")
    private HeaderSections header;

    /**
     * Home sections in their configured order; getSections and the second pass of
     * findFixedCategoriesSection read them through getOrderedContent.
     */
    @SerializedName("home_sections:main")
    private OrderedJSONObject<Section> homeSections;

    @SerializedName("navigation_bar_content:navigation")
    private OrderedJSONObject<NavigationStyle> navigation;

    public List<Section> getSections() {
        return homeSections.getOrderedContent();
    }

    /**
     * Returns the backing object itself rather than a copy, so callers share it with this
     * instance.
     */
    public OrderedJSONObject<Section> getSectionsObject() {
        return homeSections;
    }

    /**
     * Copies the header map's values into a new ArrayList, so adding or removing entries in the
     * returned list leaves the header untouched; the Section objects themselves are shared.
     */
    public List<Section> getHeader() {
       return new ArrayList<>(header.sections.values());
    }

    public List<NavigationStyle> getNavigation() {
        return navigation.getOrderedContent();
    }

    /**
     * True when the header or the home sections hold an inline menu, as found by
     * findFixedCategoriesSection.
     */
    public boolean fixedCategoriesBar() {
        return findFixedCategoriesSection() != null;
    }

    /**
     * Returns the first inline menu section, or null if there is none. The header pass accepts
     * type "menu" or "category_menu" and the home pass accepts only "menu"; both ignore case.
     * Because the header is searched first, a matching header section wins over any home section.
     * Example: a header section of type "Category_Menu" with inline false is skipped, and a home
     * section of type "category_menu" with inline true is also skipped, so the result is null
     * unless another section matches.
     */
    public Section findFixedCategoriesSection() {
        for (Section s : header.sections.values()) {
            if ((MENU_TYPE.equalsIgnoreCase(s.getType()) ||
                    CATEGORY_MENU_TYPE.equalsIgnoreCase(s.getType()))
                    && s.isInline()) {
                return s;
            }
        }
        for (Section s : homeSections.getOrderedContent()) {
            if (MENU_TYPE.equalsIgnoreCase(s.getType()) && s.isInline()) {
                return s;
            }
        }
        return null;
    }
}
