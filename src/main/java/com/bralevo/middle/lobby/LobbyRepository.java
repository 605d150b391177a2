/*
 * Exposes the configuration the lobby reads through getters only, with no setters. This covers
 * licensee, regulation, game and lobby presentation settings, plus the current user, categories
 * filtered by an integer type, and per-game lobby info looked up by id. The interface does not say
 * how or when implementations load these values, so callers should not assume they are cached or
 * fresh.
 */
package com.bralevo.middle.lobby;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.FeatureConfig;
import com.bralevo.middle.model.config.GameTourConfig;
import com.bralevo.middle.model.config.GameUiConfig;
import com.bralevo.middle.model.config.GameVersionsConfig;
import com.bralevo.middle.model.config.LicenseeEnvironmentConfig;
import com.bralevo.middle.model.config.LicenseeScriptConfig;
import com.bralevo.middle.model.config.MoreAppsConfig;
import com.bralevo.middle.model.config.RegulationConfig;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyContent;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.footer.LobbyFooterConfig;
import com.bralevo.middle.model.menu.MenuConfig;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.UserInfo;

import java.util.List;

public interface LobbyRepository {

    LicenseeEnvironmentConfig getLicenseeEnvironmentConfig();

    UserInfo getUserInfo();

    GameUiConfig getGameUiConfig();

    /**
     * The int chooses which category set is returned; the interface defines no constants for its
     * values.
     */
    List<Category> getCategories(int categoryType);

    LobbyStyles getStyles();

    LobbyCommonStyles getCommonStyles();

    LobbyContent getContent();

    /**
     * Takes a game id string; what comes back for an unknown id is left to implementations.
     */
    LobbyGameInfo getLobbyGame(String gameId);

    GameVersionsConfig getGameVersionsConfig();

    LobbyFooterConfig getFooterConfig();

    RegulationConfig getRegulationConfig();

    GameTourConfig getGameTourConfig();

    FeatureConfig getFeatureConfig();

    MoreAppsConfig getMoreAppsConfig();

    MenuConfig getMenuConfig();

    LicenseeScriptConfig getScriptConfig();
}
