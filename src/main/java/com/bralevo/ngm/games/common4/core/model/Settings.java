/*
 * Holds user preferences as observable boolean properties and persists three of them to local
 * storage, keyed by the current game code plus a fixed suffix. Each property's invalidate override
 * reacts to changes: the turbo, splash-screen and intro-movie flags write their new value to
 * storage, while the warnings flag notifies GameContext.cp() instead of persisting. setup() reads
 * stored values back into the properties and needs GameContext to already provide config and game
 * data. The two global skip flags are plain fields with no storage or notification.
 */
package com.bralevo.ngm.games.common4.core.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class Settings {

    /**
     * Persisted only when the configuration supports turbo mode, so games without it never store a
     * turbo value.
     */
    private BooleanProperty turbo = new BooleanProperty(false) {
        @Override
        protected void invalidate() {
            super.invalidate();
            if (GameContext.config().isTurboModeSupported()) {
                setSetting(StorageKey.TURBO, String.valueOf(isTurbo()));
            }
        }
    };
    /**
     * Defaults to true and is never stored; each change is pushed to GameContext.cp() with the new
     * value.
     */
    private BooleanProperty warningsEnabled = new BooleanProperty(true) {
        @Override
        protected void invalidate() {
            super.invalidate();
            GameContext.cp().warningsStateNotification(isWarningsEnabled());
        }
    };
    private BooleanProperty skipSplashScreen = new BooleanProperty(false) {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.SKIP_SPLASH_SCREEN, String.valueOf(isSkipSplashScreen()));
        }
    };
    private BooleanProperty skipIntroMovie = new BooleanProperty(false) {
        @Override
        protected void invalidate() {
            super.invalidate();
            setSetting(StorageKey.SKIP_INTRO_MOVIE, String.valueOf(isSkipIntroMovie()));
        }
    };

    private boolean globalSkipSplashScreen;
    private boolean globalSkipIntroMovie;

    /**
     * Turbo is loaded from storage only when supported; otherwise it is forced false and any
     * stored turbo value is ignored.
     */
    public void setup() {
        if (GameContext.config().isTurboModeSupported()) {
            setupProperty(StorageKey.TURBO, turbo);
        } else {
            turbo.setValue(false);
        }
        setupProperty(StorageKey.SKIP_SPLASH_SCREEN, skipSplashScreen);
        setupProperty(StorageKey.SKIP_INTRO_MOVIE, skipIntroMovie);
    }

    public boolean isTurbo() {
        return turbo.getValue();
    }

    public void setTurbo(boolean turbo) {
        this.turbo.setValue(turbo);
    }

    public BooleanProperty getTurboProperty() {
        return turbo;
    }

    public boolean isWarningsEnabled() {
        return warningsEnabled.getValue();
    }

    public void setWarningsEnabled(boolean enabled) {
        warningsEnabled.setValue(enabled);
    }

    public BooleanProperty getWarningsEnabledProperty() {
        return warningsEnabled;
    }

    public boolean isSkipSplashScreen() {
        return skipSplashScreen.getValue();
    }

    public void setSkipSplashScreen(boolean skip) {
        skipSplashScreen.setValue(skip);
    }

    public BooleanProperty getSkipSplashScreenProperty() {
        return skipSplashScreen;
    }

    public boolean isSkipIntroMovie() {
        return skipIntroMovie.getValue();
    }

    public void setSkipIntroMovie(boolean skip) {
        skipIntroMovie.setValue(skip);
    }

    public BooleanProperty getSkipIntroMovieProperty() {
        return skipIntroMovie;
    }

    public boolean isGlobalSkipSplashScreen() {
        return globalSkipSplashScreen;
    }

    public void setGlobalSkipSplashScreen(boolean globalSkipSplashScreen) {
        this.globalSkipSplashScreen = globalSkipSplashScreen;
    }

    public boolean isGlobalSkipIntroMovie() {
        return globalSkipIntroMovie;
    }

    public void setGlobalSkipIntroMovie(boolean globalSkipIntroMovie) {
        this.globalSkipIntroMovie = globalSkipIntroMovie;
    }

    /**
     * A missing key leaves the property's current value; a stored string becomes true only if it
     * equals "true" ignoring case, so "yes" or "1" read as false.
     */
    protected void setupProperty(String key, BooleanProperty property) {
        String param = getSetting(key);
        if (param != null) {
            property.setValue(Boolean.valueOf(param));
        }
    }

    /**
     * The full key is game code plus suffix, e.g. game code "abc" with TURBO gives "abc_turbo",
     * keeping each game's settings apart in the shared local storage.
     */
    protected void setSetting(String key, String value) {
        Storage storage = Resources.getStorage(Storage.Type.LOCAL);
        storage.setItem(GameContext.gameData().getGameCode() + key, value);
    }

    protected String getSetting(String key) {
        Storage storage = Resources.getStorage(Storage.Type.LOCAL);
        return storage.getItem(GameContext.gameData().getGameCode() + key);
    }

    private interface StorageKey {
        String TURBO = "_turbo";
        String SKIP_SPLASH_SCREEN = "_skip_splash_screen";
        String SKIP_INTRO_MOVIE = "_skip_intro_movie";
    }
}
