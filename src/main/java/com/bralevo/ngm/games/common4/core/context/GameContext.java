/*
 * Static registry for the running game's shared objects: user context, game state, campaign state,
 * settings, regulations, money formatting, wait screen, data binding, the platform messenger and a
 * map of configuration objects keyed by class. Setters fill it during startup, and the accessors
 * return whatever was set, or null. setupConfigs passes one config node to the base
 * GameConfiguration first, then to every other registered config. Handlers added through
 * addDisposableHandler are detached by reset. destroy clears every field, hides the wait screen
 * and resets the pause switch.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.Switcher;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.CampaignState;
import com.bralevo.ngm.games.common4.core.model.state.IGameState;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.ui.DataBindingManager;
import com.bralevo.ngm.games.common4.core.utils.CommonMoneyFormatter;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.WaitScreen;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GameContext {

    private static CampaignState campaignState;
    private static MoneyFormat moneyFormat;
    private static CommonMoneyFormatter moneyFormatter;

    private static WaitScreen waitScreen;

    private static Settings settings;

    private static IGameState state;
    private static UserContext userContext;
    private static Regulations regulations;
    private static IPlatformMessenger messenger;

    /**
     * One config per class key; registering the same class again replaces the earlier instance.
     */
    private static Map<Class<?extends Configurable<JMObject<JMNode>>>, Configurable<JMObject<JMNode>>> configs = new HashMap<>();

    /**
     * Registrations made by addDisposableHandler, kept so reset can detach them.
     */
    private static List<HandlerRegistration> hRegs = new ArrayList<>();

    private static BooleanProperty pauseProperty = new BooleanProperty(false);
    /**
     * Enabling pauses the project and sets pauseProperty to true, and disabling resumes it and
     * sets it to false, so listeners on getPauseProperty follow the pause state.
     */
    private static Switcher pause = new Switcher() {
        protected void onEnable() {
            Project.pause();
            pauseProperty.setValue(true);
        }
        protected void onDisable() {
            Project.resume();
            pauseProperty.setValue(false);
        }
    };

    private static DataBindingManager dataBinding;

    private static String domain;

    public static void setUserContext(UserContext userContext) {
        GameContext.userContext = userContext;
    }

    public static <T extends Configurable<JMObject<JMNode>>> void setConfig(Class<T> type, T config) {
        configs.put(type, config);
    }

    public static void setConfig(GameConfiguration config) {
        // Uses GameConfiguration.class as the key, which is the key config() reads.
        setConfig(GameConfiguration.class, config);
    }

    public static void setMoneyFormatter(CommonMoneyFormatter moneyFormatter) {
        GameContext.moneyFormatter = moneyFormatter;
    }

    public static void setPlatformMessenger(IPlatformMessenger messenger) {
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

    public static void setDataBinding(DataBindingManager dataBinding) {
        GameContext.dataBinding = dataBinding;
    }

    @SuppressWarnings("unchecked")
    public static void setupConfigs(JMObject<JMNode> jmmCfg) {
        // The base GameConfiguration must be registered before this call; otherwise config()
        // yields null and setup throws.
        Configurable<JMObject<JMNode>> baseCfg = config();
        baseCfg.setup(jmmCfg);

        for (Configurable<JMObject<JMNode>> gameCfg: configs.values()) {
            // Skips the base config so it is not set up twice. The other configs run in HashMap
            // order, which has no fixed sequence.
            if (gameCfg != baseCfg) {
                gameCfg.setup(jmmCfg);
            }
        }
    }

    public static void destroy() {
        // Only empties the list without calling removeHandler, so call reset before destroy to
        // detach the handlers from Events.
        hRegs.clear();
        userContext = null;
        configs.clear();
        messenger = null;
        moneyFormatter = null;
        regulations = null;
        moneyFormat = null;
        // waitScreen must be set here, because hide is called on it before the field is cleared.
        waitScreen.hide();
        waitScreen = null;
        state = null;
        campaignState = null;
        settings = null;
        dataBinding = null;
        // A new property replaces the old one, so listeners bound to an earlier getPauseProperty
        // result stop seeing changes.
        pauseProperty = new BooleanProperty(false);
        pause.reset();

        SoundSet.reset();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Configurable<JMObject<JMNode>>> T config(Class<T> type) {
        // Unchecked cast; returns null when nothing is registered for the class.
        return (T) configs.get(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends GameConfiguration> T config() {
        // The caller picks T; if the stored object is not a T, the unchecked cast only fails with
        // ClassCastException where the result is used.
        return (T) config(GameConfiguration.class);
    }

    @SuppressWarnings("unchecked")
    public static <T extends IGameState> T state() {
        return (T) state;
    }

    public static CampaignState campaignState() {
        return campaignState;
    }

    public static IPlatformMessenger cp() {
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

    public static GameData gameData() {
        // Goes through user(), so setUserContext must have run.
        return user().getGameData();
    }

    public static GameLimits limits() {
        return gameData().getLimits();
    }

    public static Settings settings() {
        return settings;
    }

    public static DataBindingManager dataBinding() {
        return dataBinding;
    }

    public static String formatAmount(double amount) {
        return formatAmount(MathUtils.round(amount));
    }

    public static String formatAmount(long amount) {
        // Passes null for both flags, leaving their handling to the messenger's formatMoney.
        return formatAmount(amount, null, null);
    }

    public static String formatAmount(long amount, boolean keepZeros) {
        return formatAmount(amount, keepZeros, null);
    }

    public static String formatAmount(long amount, Boolean keepZeros, Boolean showSign) {
        // All formatting goes through the platform messenger, so setPlatformMessenger must run
        // before any formatAmount call.
        return cp().formatMoney(amount, keepZeros, showSign);
    }

    public static void blockUI() {
        // The blockUI and releaseUI calls do nothing while no wait screen is set.
        if (waitScreen != null) {
            waitScreen.show();
        }
    }

    public static void blockUI(int after) {
        if (waitScreen != null) {
            waitScreen.showDeffered(after);
        }
    }

    public static void releaseUI() {
        if (waitScreen != null) {
            waitScreen.hide();
        }
    }

    public static void pause() {
        pause.enable();
    }

    public static void resume() {
        pause.disable();
    }

    public static BooleanProperty getPauseProperty() {
        return pauseProperty;
    }

    public static String getBackUrl() {
        // Reads the back_url argument first and falls back to backUrl only when that yields null.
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

    public static <T extends Event> void addDisposableHandler(Class<T> type, Handler<T> handler) {
        // Keeps the registration so reset can remove the handler later.
        hRegs.add(Events.addHandler(type, handler));
    }

    public static void reset() {
        // Detaches every handler added through addDisposableHandler, then clears the campaign
        // state, which must be set by then.
        for (HandlerRegistration reg: hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
        campaignState.clear();
    }

}
