/*
 * Rewrites the repository's lobby, screen and menu style trees in place so that chosen elements
 * take the installer config's logo URL, lobby text colour and lobby background colour. The static
 * initializer builds lookup tables once; each table maps an element id to a small action that
 * reads one value from the installer config data. initRepository passes game UI styles, lobby
 * styles and header sections to the lobby walker, common styles to the screens walker, and menu
 * content to the menu walker. Each walker applies icon, text colour and background to one element
 * and then recurses into its child content. A replacement only overwrites a property that already
 * holds a non-null value, so no style gains properties it did not have.
 */
package com.bralevo.middle.model.config;

import android.text.TextUtils;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyContent;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.Section;
import com.bralevo.middle.model.config.lobby.style.NavigationStyle;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.menu.MenuConfig;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstallerMappings {

    private static final Map<String, IconGetAction> iconsMappings = new HashMap<>();
    private static final Map<String, ColorGetAction> textColorsMappings = new HashMap<>();
    private static final Map<String, ColorGetAction> lobbyBackgroundColorMappings = new HashMap<>();
    private static final Map<String, ColorGetAction> screensBackgroundColorMappings = new HashMap<>();
    private static final Map<String, ColorGetAction> menuBackgroundColorMappings = new HashMap<>();
    private static final List<String> skippedTextElements = new ArrayList<>();
    /**
     * Fallback text colour for any element id without its own entry in textColorsMappings, so
     * every visited element gets the lobby text colour unless its id is skipped.
     */
    private static final ColorGetAction getAllTextColor;

    static {
        // must be assigned before initColors() registers it
        getAllTextColor = new ColorGetAction() {
            @Override
            public String getColor(InstallerConfig config) {
                return config.getData().getLobbyTextColor();
            }
        };
        // The order of the two init calls does not matter, because initIcons only fills
        // iconsMappings and reads no other table.
        initIcons();
        initColors();
    }

    private static void initIcons() {
        IconGetAction logoIcon = new IconGetAction() {
            @Override
            public String getIcon(InstallerConfig config) {
                return config.getData().getLobbyLogoURL();
            }
        };

        // All three ids share one action, so each of them resolves to the same lobby logo URL.
        iconsMappings.put("top_logo", logoIcon);
        iconsMappings.put("menu_logo_image", logoIcon);
        iconsMappings.put("logo", logoIcon);
    }

    private static void initColors() {
        textColorsMappings.put("", getAllTextColor);

        ColorGetAction getLobbyBackground = new ColorGetAction() {
            @Override
            public String getColor(InstallerConfig config) {
                return config.getData().getLobbyBackGroundColor();
            }
        };

        // Lobby element ids whose background is replaced by the lobby background colour; an id
        // that is not listed keeps its own colour.
        lobbyBackgroundColorMappings.put("login_header_view", getLobbyBackground);
        lobbyBackgroundColorMappings.put("search_header_view", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_1", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_2", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_3", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_4", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_5", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_6", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_7_type_1", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_7_type_2", getLobbyBackground);
        lobbyBackgroundColorMappings.put("grid_layout_7_type_3", getLobbyBackground);
        lobbyBackgroundColorMappings.put("promotion_1", getLobbyBackground);
        lobbyBackgroundColorMappings.put("promotion_2", getLobbyBackground);
        lobbyBackgroundColorMappings.put("categories_menu_layout_1", getLobbyBackground);
        lobbyBackgroundColorMappings.put("categories_menu_layout_3", getLobbyBackground);
        lobbyBackgroundColorMappings.put("categories_menu_layout_2_type_1", getLobbyBackground);
        lobbyBackgroundColorMappings.put("categories_menu_layout_2_type_2", getLobbyBackground);
        lobbyBackgroundColorMappings.put("categories_menu_layout_5", getLobbyBackground);
        lobbyBackgroundColorMappings.put("categories_menu_layout_6", getLobbyBackground);
        lobbyBackgroundColorMappings.put("categories_menu_layout_7", getLobbyBackground);
        lobbyBackgroundColorMappings.put("search", getLobbyBackground);
        lobbyBackgroundColorMappings.put("footer", getLobbyBackground);


        // Screen ids in the common styles that take the lobby background colour; "footer" and
        // "search" also appear in the lobby table, because these are separate lookups made by
        // different walkers.
        screensBackgroundColorMappings.put("shared", getLobbyBackground);
        screensBackgroundColorMappings.put("login", getLobbyBackground);
        screensBackgroundColorMappings.put("forgot_password", getLobbyBackground);
        screensBackgroundColorMappings.put("change_password", getLobbyBackground);
        screensBackgroundColorMappings.put("game_info", getLobbyBackground);
        screensBackgroundColorMappings.put("category", getLobbyBackground);
        screensBackgroundColorMappings.put("settings", getLobbyBackground);
        screensBackgroundColorMappings.put("about", getLobbyBackground);
        screensBackgroundColorMappings.put("game_management", getLobbyBackground);
        screensBackgroundColorMappings.put("footer", getLobbyBackground);
        screensBackgroundColorMappings.put("search", getLobbyBackground);
        screensBackgroundColorMappings.put("game_advisor", getLobbyBackground);
        screensBackgroundColorMappings.put("favorites", getLobbyBackground);
        screensBackgroundColorMappings.put("ice2017_configure", getLobbyBackground);
    }

    /**
     * Returns null for an unmapped id, which setIcon treats as "leave the images unchanged".
     */
    private static String getIconUrl(String elementId, InstallerConfig config) {
        return iconsMappings.containsKey(elementId) ? iconsMappings.get(elementId).getIcon(config) : null;
    }

    /**
     * Example: "grid_layout_1" has no entry in textColorsMappings, so the method falls through to
     * getAllTextColor and returns the lobby text colour. An id in skippedTextElements returns null
     * and keeps its colour.
     */
    private static String getTextColor(InstallerConfig config, String elementId) {
        if (skippedTextElements.contains(elementId)) {
            return null;
        }
        return textColorsMappings.containsKey(elementId) ? textColorsMappings.get(elementId).getColor(config) : getAllTextColor.getColor(config);
    }

    /**
     * The caller passes the table, so the same lookup serves the lobby, screen and menu walkers;
     * an absent id gives null and no change.
     */
    private static String getBackgroundColor(InstallerConfig config, String elementId, Map<String, ColorGetAction> mapping) {
        return mapping.containsKey(elementId) ? mapping.get(elementId).getColor(config) : null;
    }

    /**
     * With no installer config, nothing is touched. Once a config is present, the game UI config,
     * styles, content, common styles and menu config are dereferenced without null checks, so each
     * must be present.
     */
    public static void initRepository(Repository repository) {
        InstallerConfig config = repository.getInstallerConfig();
        if (config != null) {
            LobbyStyles styles = repository.getStyles();
            LobbyCommonStyles commonStyles = repository.getCommonStyles();
            MenuConfig menuConfig = repository.getMenuConfig();
            LobbyContent lobbyContent = repository.getContent();
            GameUiConfig gameUiConfig = repository.getGameUiConfig();

            // Game UI styles and lobby styles are both keyed by element id and use the lobby
            // background table.
            for (Map.Entry<String, Style> entry : gameUiConfig.getAll().entrySet()) {
                processLobbyElement(config, entry.getValue(), entry.getKey());
            }

            for (Map.Entry<String,Style> entry : styles.entrySet()) {
                processLobbyElement(config, entry.getValue(), entry.getKey());
            }

            // Header sections carry their id separately from their style, so the section's id is
            // passed as the key.
            for (Section section : lobbyContent.getHeader()) {
                processLobbyElement(config, section.getSectionStyle(), section.getElementId());
            }

            for (Map.Entry<String, Style> entry : commonStyles.entrySet()) {
                processScreensElement(config, entry.getValue(), entry.getKey());
            }

            // Menu wrappers go through the menu walker, which also reaches buttons, submenus and
            // image views.
            for (Map.Entry<String, MenuItemWrapperStyle> entry : menuConfig.getMenuStyle().getContent().entrySet()) {
                processMenuElement(config, entry.getValue(), entry.getKey());
            }
        }
    }

    /**
     * Computes a replacement image URL from the installer config for one element.
     */
    private static interface IconGetAction {
        String getIcon(InstallerConfig config);
    }

    /**
     * Computes a replacement colour from the installer config for one element.
     */
    private static interface ColorGetAction {
        String getColor(InstallerConfig config);
    }

    /**
     * Recurses depth-first through child content. Wrapper buttons, submenu items and image views
     * are visited only when the wrapper's content map is non-null, because those checks sit inside
     * that branch.
     */
    private static void processMenuElement(InstallerConfig config, Style style, String elementId) {
        setIcon(config, style, elementId);
        setTextColor(config, style, elementId);
        setBackground(config, style, elementId, menuBackgroundColorMappings);

        if (style.getContent() != null) {
            for (Map.Entry<String, Style> entry : style.getContent().entrySet()) {
               processMenuElement(config, entry.getValue(), entry.getKey());
            }
            // The button and every submenu style are processed under the wrapper's element id, not
            // their own map keys, so they share the wrapper's icon and colour lookups.
            if (style instanceof MenuItemWrapperStyle && ((MenuItemWrapperStyle) style).getButton() != null) {
                processMenuElement(config, ((MenuItemWrapperStyle) style).getButton(), ((MenuItemWrapperStyle) style).getElementId());
                if (((MenuItemWrapperStyle) style).getButton().getActionData() != null && ((MenuItemWrapperStyle) style).getButton().getActionData().getSubmenuStyle() != null) {
                    for (Style subStyle : ((MenuItemWrapperStyle) style).getButton().getActionData().getSubmenuStyle().getContent().values()) {
                        processMenuElement(config, subStyle, ((MenuItemWrapperStyle) style).getElementId());
                    }
                }
            }
            // The image view only gets the icon replacement; its text and background colours are
            // left as they are.
            if (style instanceof MenuItemWrapperStyle && ((MenuItemWrapperStyle) style).getImageView() != null) {
                setIcon(config, ((MenuItemWrapperStyle) style).getImageView(), elementId);
            }
        }
    }

    /**
     * Navigation styles are walked as ordinary styles, keyed by their map key. As in the menu
     * walker, they are reached only when the content map is non-null.
     */
    private static void processScreensElement(InstallerConfig config, Style style, String elementId) {
        setIcon(config, style, elementId);
        setTextColor(config, style, elementId);
        setBackground(config, style, elementId, screensBackgroundColorMappings);

        if (style.getContent() != null) {
            for (Map.Entry<String, Style> entry : style.getContent().entrySet()) {
                processScreensElement(config, entry.getValue(), entry.getKey());
            }

            if (style.getNavigationStyleList() != null && !style.getNavigationStyleList().isEmpty()) {
                for (Map.Entry<String, NavigationStyle> entry : style.getNavigationStyleList().entrySet()) {
                    processScreensElement(config, entry.getValue(), entry.getKey());
                }
            }
        }
    }

    /**
     * The plainest walker: it applies the three replacements and then recurses into child content
     * with each child's map key as its id.
     */
    private static void processLobbyElement(InstallerConfig config, Style style, String elementId) {
        setIcon(config, style, elementId);
        setTextColor(config, style, elementId);
        setBackground(config, style, elementId, lobbyBackgroundColorMappings);

        if (style.getContent() != null) {
            for (Map.Entry<String, Style> entry : style.getContent().entrySet()) {
               processLobbyElement(config, entry.getValue(), entry.getKey());
            }
        }
    }

    /**
     * Writes the colour only when the style has properties and those properties already define a
     * background colour, so an element with no background never gains one.
     */
    private static void setBackground(InstallerConfig config, Style style, String elementId, Map<String, ColorGetAction> mappings) {
        String color = getBackgroundColor(config, elementId, mappings);
        if (!TextUtils.isEmpty(color)) {
            if (style.getProperties() != null && style.getProperties().getBackgroundColor() != null) {
                style.getProperties().setBackgroundColor(color);
            }
        }
    }

    /**
     * A single colour is written to the normal, pressed and highlighted label colours, so the
     * element looks the same in every state.
     */
    private static void setTextColor(InstallerConfig config, Style style, String elementId) {
        String color = getTextColor(config, elementId);
        if (!TextUtils.isEmpty(color)) {
            style.setTextColor(color);
            style.setLabelColorPressed(color);
            style.setButtonFontColorHighlighted(color);
        }
    }

    private static void setIcon(InstallerConfig config, Style style, String elementId) {
        // The style's own element id takes priority over the key it was found under. Example: an
        // entry keyed "header" whose style id is "logo" is looked up as "logo" and gets the logo
        // URL. Only the icon lookup uses this override; the text and background lookups use the
        // key.
        elementId = style.getElementId() != null ? style.getElementId() : elementId;
        String iconUrl = getIconUrl(elementId, config);
        // Each image field is replaced only if it is already non-null, so a style gains no image
        // slots it did not define.
        if (!TextUtils.isEmpty(iconUrl)) {
            if (style.getButtonImage() != null) {
                style.setButtonImage(iconUrl);
            }
            if (style.getButtonImageDisabled() != null) {
                style.setButtonImageDisabled(iconUrl);
            }
            if (style.getButtonImagePressed() != null) {
                style.setButtonImagePressed(iconUrl);
            }
            if (style.getButtonImageSelected() != null) {
                style.setButtonImageSelected(iconUrl);
            }
            if (style.getBackgroundColor() != null) {
                style.setBackgroundColor(iconUrl);
            }
            if (style.getUrl() != null) {
                style.setUrl(iconUrl);
            }
            if (style.getImageUrlLand() != null) {
                style.setImageUrlLand(iconUrl);
            }
        }
    }
}
