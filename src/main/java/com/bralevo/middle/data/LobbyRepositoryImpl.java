/*
 * Presents lobby data through the LobbyRepository interface by passing each call to one of two
 * backing stores. Category and single-game lookups go to the games repository. User info and every
 * configuration getter go to the shared Repository. No method adds caching, conversion or null
 * handling, so each caller receives exactly what the delegate returns, including null for a config
 * the Repository has not been given yet.
 */
package com.bralevo.middle.data;

import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.lobby.LobbyRepository;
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

/**
 * Holds no state beyond the two delegates, so several instances built on the same Repository
 * return the same configuration objects.
 */
public class LobbyRepositoryImpl implements LobbyRepository {

    private Repository repository;
    private GamesRepository gamesRepository;

    /**
     * Neither argument is checked. A null delegate only shows up later, as a NullPointerException
     * on the first call routed to it.
     */
    public LobbyRepositoryImpl(Repository repository, GamesRepository gamesRepository) {
        this.repository = repository;
        this.gamesRepository = gamesRepository;
    }

    @Override
    public List<Category> getCategories(int type) {
        // The type value is passed through untouched, and the games repository decides how it
        // selects categories.
        return gamesRepository.getCategories(type);
    }

    @Override
    public LobbyGameInfo getLobbyGame(String gameId) {
        return gamesRepository.getLobbyGame(gameId);
    }

    @Override
    public UserInfo getUserInfo() {
        // Yields the UserInfo instance the Repository created in its constructor, so every call
        // returns that same object.
        return repository.getUserInfo();
    }

    @Override
    public LicenseeEnvironmentConfig getLicenseeEnvironmentConfig() {
        return repository.getLicenseeEnvironmentConfig();
    }

    @Override
    public FeatureConfig getFeatureConfig() {
        return repository.getFeatureConfig();
    }

    @Override
    public MoreAppsConfig getMoreAppsConfig() {
        return repository.getMoreAppsConfig();
    }

    @Override
    public GameVersionsConfig getGameVersionsConfig() {
        return repository.getGameVersionsConfig();
    }

    @Override
    public LobbyContent getContent() {
        return repository.getContent();
    }

    @Override
    public LobbyStyles getStyles() {
        return repository.getStyles();
    }

    @Override
    public LobbyCommonStyles getCommonStyles() {
        return repository.getCommonStyles();
    }

    @Override
    public RegulationConfig getRegulationConfig() {
        return repository.getRegulationConfig();
    }

    @Override
    public GameUiConfig getGameUiConfig() {
        return repository.getGameUiConfig();
    }

    @Override
    public MenuConfig getMenuConfig() {
        return repository.getMenuConfig();
    }

    @Override
    public LobbyFooterConfig getFooterConfig() {
        return repository.getFooterConfig();
    }

    @Override
    public LicenseeScriptConfig getScriptConfig() {
        return repository.getScriptConfig();
    }

    @Override
    public GameTourConfig getGameTourConfig() {
        return repository.getGameTourConfig();
    }
}
