/*
 * Groups string constants naming JSON keys that control the menu button, the close-game-page
 * button and the bottom panel. The private constructor blocks instantiation.
 */
package com.bralevo.gameplatform;

public class Keys {
    private Keys() {
    }

    public static class Json {

        public static final String MENU_BUTTON_VISIBILITY = "menuButtonVisibility";
        public static final String CLOSE_GAME_PAGE_BUTTON_VISIBILITY = "closeGamePageButtonVisibility";
        public static final String BOTOM_PANEL_VISIBILITY = "bottomPanelVisibility";
        public static final String MENU_BUTTON_ENABLE = "enableMenuButton";
    }

}
