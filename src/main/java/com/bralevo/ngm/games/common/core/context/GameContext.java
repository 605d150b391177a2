/*
 * Holds game-wide services and state in static fields: setters install each piece during startup,
 * and getters hand them out, with config and state cast to the caller's expected subtype. destroy
 * nulls the installed pieces, hides any wait screen, replaces the pause property, resets the pause
 * switcher and resets the registered sounds. The UI blocking helpers act through the wait screen.
 * pause and resume go through a Switcher whose hooks pause or resume the Project and mirror the
 * change into an observable BooleanProperty. Getters return null until the matching setter has
 * run.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.Switcher;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.CampaignState;
import com.bralevo.ngm.games.common.core.model.state.IGameState;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.utils.CommonMoneyFormatter;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.WaitScreen;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;

/**
 * Holder for game wide scoped data.
 */
public abstract class GameContext {

    /**
     * UserContext instance
     */
    private static UserContext userContext;

    /**
     * GameConfiguration instance
     */
    private static GameConfiguration config;

    /**
     * MoneyFormatter instance
     */
    private static CommonMoneyFormatter moneyFormatter;

    /**
     * MoneyFormat instance
     */
    private static MoneyFormat moneyFormat;

    /**
     * IGameState instance
     */
    private static IGameState state;

    /**
     * CampaignState instance, holds state of active campaign
     */
    private static CampaignState campaignState;


    /**
     * PlatformMessenger instance
     */
    private static PlatformMessenger messenger;

    /**
     * Regulations instance
     */
    private static Regulations regulations;

    /**
     * WaitScreen instance
     */
    private static WaitScreen waitScreen;

    /**
     * Settings instance
     */
    private static Settings settings;

    /**
     * Observable pause state
     */
    private static BooleanProperty pauseProperty = new BooleanProperty(false);

    /**
     * Each hook first calls the Project and then publishes the new value, so pauseProperty
     * listeners see the change after the project has been paused or resumed.
     */
    private static Switcher pause = new Switcher() {
        @Override
        protected void onEnable() {
            Project.pause();
            pauseProperty.setValue(true);
        }

        @Override
        protected void onDisable() {
            Project.resume();
            pauseProperty.setValue(false);
        }
    };

    /**
     * Unlike the other fields, destroy does not clear this, so the domain survives a destroy.
     */
    private static String domain;

    /**
     * Core setters
     */
    public static void setUserContext(UserContext userContext) {
        GameContext.userContext = userContext;
    }

    public static void setGameConfig(GameConfiguration config) {
        GameContext.config = config;
    }

    public static void setMoneyFormatter(CommonMoneyFormatter moneyFormatter) {
        GameContext.moneyFormatter = moneyFormatter;
    }

    public static void setPlatformMessenger(PlatformMessenger messenger) {
        GameContext.messenger = messenger;
    }

    public static void setRegulations(Regulations regulations) {
        GameContext.regulations = regulations;
    }

    public static void setMoneyFormat(MoneyFormat moneyFormat) {
        GameContext.moneyFormat = moneyFormat;
    }

    public static void setGameState(IGameState state) {
        GameContext.state = state;
    }

    public static void setCampaignState(CampaignState campaignState) {
        GameContext.campaignState = campaignState;
    }

    public static void setWaitScreen(WaitScreen waitScreen) {
        GameContext.waitScreen = waitScreen;
    }

    public static void setSettings(Settings settings) {
        GameContext.settings = settings;
    }

    public static void destroy() {
        userContext = null;
        config = null;
        messenger = null;
        moneyFormatter = null;
        regulations = null;
        moneyFormat = null;
        // Hidden before the reference is dropped; otherwise a visible wait screen would stay up
        // with nothing left to hide it.
        if (waitScreen != null) {
            waitScreen.hide();
        }
        waitScreen = null;
        state = null;
        campaignState = null;
        settings = null;
        // A new property replaces the old one instead of having its value reset, so listeners
        // bound to the old instance stop receiving updates, and callers must fetch
        // getPauseProperty again after destroy.
        pauseProperty = new BooleanProperty(false);
        pause.reset();
        SoundSet.reset();
    }
    /**
     * Casted getters
     */
    public static <T extends GameConfiguration> T config() {
        // Unchecked cast: the target type is inferred at the call site, so a wrong type fails with
        // ClassCastException at the caller's assignment, not inside this method.
        return (T) config;
    }

    public static <T extends IGameState> T state() {
        return (T) state;
    }

    public static CampaignState campaignState() {
        return campaignState;
    }

    public static PlatformMessenger cp() {
        return messenger;
    }

    public static UserContext user() {
        return userContext;
    }

    public static Regulations regulations() {
        return regulations;
    }

    public static MoneyFormat moneyFormat() {
        return moneyFormat;
    }

    public static CommonMoneyFormatter moneyFormatter() {
        return moneyFormatter;
    }

    public static WaitScreen waitScreen() {
        return waitScreen;
    }

    /**
     * Chains through user(), so it needs the user context to be set; limits() adds one more hop
     * through the game data.
     */
    public static GameData gameData() {
        return user().getGameData();
    }

    public static GameLimits limits() {
        return gameData().getLimits();
    }

    public static Settings settings() {
        return settings;
    }

    public static String formatAmount(double amount) {
        // Rounds the double to a long with MathUtils.round and then uses the long overload, so
        // formatting always goes through the installed money formatter.
        return GameContext.formatAmount(MathUtils.round(amount));
    }

    public static String formatAmount(long amount) {
        return moneyFormatter().formatAmount(amount);
    }

    public static String formatAmount(long amount, boolean withDecimalZeros) {
        return moneyFormatter().formatAmount(amount, withDecimalZeros);
    }

    /**
     * Utility methods. Will effect WaitScreen
     */
    public static void blockUI() {
        // Each UI helper does nothing when no wait screen is installed, for example before
        // setWaitScreen or after destroy.
        if (waitScreen != null) {
            waitScreen.show();
        }
    }

    public static void blockUI(int after) {
        if (waitScreen != null) {
            // Deferred variant: the delay in after is passed through to the wait screen unchanged.
            waitScreen.showDeffered(after);
        }
    }

    public static void releaseUI() {
        if (waitScreen != null) {
            waitScreen.hide();
        }
    }

    /**
     * Pause/Resume game.
     */
    public static void pause() {
        // pause and resume only toggle the Switcher; its hooks do the Project calls and the
        // property updates.
        pause.enable();
    }

    public static void resume() {
        pause.disable();
    }

    public static BooleanProperty getPauseProperty() {
        return pauseProperty;
    }

    public static String getBackUrl() {
        // Prefers the back_url argument and falls back to backUrl only when the first one yields
        // null text.
        String backUrl = Project.arg("back_url").asText();
        if (backUrl == null) {
            backUrl = Project.arg("backUrl").asText();
        }
        return backUrl;
    }

    public static String getDomain() {
        return domain;
    }

    public static void setDomain(String domain) {
        GameContext.domain = domain;
    }

    /**
     * Reset game state by clearing the campaign state.
     */
    public static void reset() {
        // Only the campaign state is cleared and every other context piece stays as it is;
        // setCampaignState must have run first.
        GameContext.campaignState().clear();
    }
}
