package com.bralevo.unified.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.model.menu.MenuProperties;

/**
 * Creates menu item views from their styles. Can be customized to modify default building.
 */
public abstract class MenuItemBuilder {

    /**
     * Element ids below are matched exactly against the style's element id, so a config value
     * differing only in case falls through to the default branch of its type.
     */
    private static final String MENU_PLACEHOLDER = "menu_placeholder";
    private static final String MENU_ID_USER_INFO = "menu_user_info";
    private static final String MENU_ID_MENU_BUTTON_LOGO = "menu_button_logo_view";
    private static final String MENU_ID_LOGO_MENU_BUTTON = "logo_menu_button_view";
    //Logo image element ids
    private static final String MENU_ID_LOGO = "menu_logo_image";
    private static final String MENU_ID_GAME_LOGO = "game_menu_logo_image";
    //Switch and two state button element ids
    private static final String MENU_ID_SOUNDS_SWITCH_BUTTON = "sounds_switch_button";
    private static final String MENU_ID_LEFT_RIGHT_HAND_BUTTON = "left_right_hand_button";
    private static final String MENU_ID_SERVER_TIME_SWITCH_BUTTON = "server_time_switch_button";


    /**
     * Creates menu view depending on the passed style.
     *
     * @param itemStyle  - style of the item which should be created.
     * @param properties - other menu properties to apply styles.
     * @return view for the item or null if unsupported style passed.
     */
    @Nullable
    public final MenuItemView buildItemView(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties) {
        MenuItemView itemView = null;
        // Dispatch is on type first, then element id; the same element id under a different type
        // builds a different view or none at all.
        switch (itemStyle.getType()) {
            case "button": {
                // A null element id on a "button" style throws here, since a string switch calls
                // hashCode on its value; the "image" and "view" branches compare with equals on
                // the constant and tolerate null.
                switch (itemStyle.getElementId()) {
                    // Both switch ids share one builder; adding another on/off setting only needs
                    // another case label here.
                    case MENU_ID_SOUNDS_SWITCH_BUTTON:
                    case MENU_ID_SERVER_TIME_SWITCH_BUTTON:
                        itemView = buildSwitchButtonItem(context, parent, itemStyle, properties);
                        break;
                    case MENU_ID_LEFT_RIGHT_HAND_BUTTON:
                        itemView = buildTwoStateButtonItem(context, parent, itemStyle, properties);
                        break;
                    // Any button id not listed above becomes a simple button, so a mistyped switch
                    // id silently loses its switch behaviour.
                    default:
                        itemView = buildButtonItem(context, parent, itemStyle, properties);
                }
                break;
            }
            case "image": {
                // Two logo ids share one builder, so menu and game logos render with the same view
                // class.
                if ((MENU_ID_LOGO.equals(itemStyle.getElementId()) || MENU_ID_GAME_LOGO.equals(itemStyle.getElementId()))) {
                    itemView = buildLogoItem(context, parent, itemStyle, properties);
                } else if (MENU_PLACEHOLDER.equals(itemStyle.getElementId())) {
                    itemView = buildPlaceHolderItem(context, parent, itemStyle, properties);
                } else {
                    itemView = buildDividerItem(context, parent, itemStyle, properties);
                }
                break;
            }
            case "view": {
                // Unlike "button" and "image", an unknown "view" id leaves the result null, and
                // callers must handle that.
                if (MENU_ID_USER_INFO.equals(itemStyle.getElementId())) {
                    itemView = buildUserInfoItem(context, parent, itemStyle, properties);
                } else if (MENU_ID_MENU_BUTTON_LOGO.equals(itemStyle.getElementId())) {
                    itemView = buildMenuButtonLogoItem(context, parent, itemStyle, properties);
                } else if (MENU_ID_LOGO_MENU_BUTTON.equals(itemStyle.getElementId())) {
                    itemView = buildLogoMenuButtonItem(context, parent, itemStyle, properties);
                }
            }
        }
        return itemView;
    }

    /**
     * Builds user info menu item of type "view".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildUserInfoItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);

    /**
     * Builds menu button and logo item of type "view".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildMenuButtonLogoItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);

    /**
     * Builds logo and menu button item of type "view".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildLogoMenuButtonItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);

    /**
     * Builds simple button view of type "button".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildButtonItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);

    /**
     * Builds simple two state button view of type "button".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildTwoStateButtonItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);

    /**
     * Builds simple switch button view of type "button".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildSwitchButtonItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);

    /**
     * Builds logo menu item of type "image".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildLogoItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);

    /**
     * Builds placeholder menu item of type "image".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildPlaceHolderItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);

    /**
     * Builds divider menu item of type "image".
     * Developers may provide own view extending {@link MenuItemView} with custom markup
     */
    protected abstract MenuItemView buildDividerItem(Context context, ViewGroup parent, MenuItemWrapperStyle itemStyle, MenuProperties properties);
}
