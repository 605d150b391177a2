/*
 * Copies values from a parsed game configuration object into a GameConfiguration, filling defaults
 * for optional keys and failing fast on required ones. parse() runs currency formatting, general
 * game settings and coin sizes in that order, then hands the optional "loading" section to the
 * configuration's loading object. Required keys (game code, server type, coin sizes) go through
 * missingPropertyError, which throws a RuntimeException and stops parsing. The static parseTween
 * turns a node into a tween animation without using instance state.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationParser {

    /**
     * Source configuration object supplied at construction and read by every parse step.
     */
    protected JMObject<JMNode> gameConfig;

    public ConfigurationParser(JMObject<JMNode> conf) {
        gameConfig = conf;
    }

    /**
     * The "loading" section is passed on only when the key exists, so otherwise the loading object
     * keeps its own defaults.
     */
    public void parse(GameConfiguration config) {
        parseCurrency(config);
        parseGameSettings(config);
        parseCoinSizes(config);
        if (gameConfig.contains("loading")) {
            config.getLoading().setup((JMObject) gameConfig.get("loading"));
        }
    }

    /**
     * Defaults: "." decimal separator, no grouping separator, sign as prefix, zero decimals kept,
     * demo balance 100000 with low-balance threshold 5000, demo currency "usd" with sign "$". A
     * new ShortNumberFormatConfig replaces any existing one before being set up from the
     * "short_number_format" section.
     */
    private void parseCurrency(GameConfiguration config) {
        config.setNumberSeparator(gameConfig.getString(Key.NUMBER_SEPARATOR, "."));
        config.setGroupSeparator(gameConfig.getString(Key.GROUP_SEPARATOR, ""));
        config.setSignPrefix(gameConfig.getBoolean(Key.SIGN_PREFIX, true));
        config.setHideCurrencySign(gameConfig.getBoolean("hide_currency_sign", false));
        config.setKeepZeroDecimalNumber(gameConfig.getBoolean(Key.KEEP_ZERO_DECIMAL_NUMBER, true));
        config.setShortMoneyFormat(gameConfig.getBoolean("short_money_format", false));
        config.setShortNumberFormat(new ShortNumberFormatConfig());
        config.getShortNumberFormat().setup((JMObject) gameConfig.get("short_number_format"));
        config.setCurrencySeparator(gameConfig.getString("currencySeparator", ""));

        config.setDemoBalance(gameConfig.getLong(Key.DEMO_BALANCE, 100000L));
        config.setLowBalance(gameConfig.getLong(Key.DEMO_LOW_BALANCE, 5000L));

        config.setDemoCurrencyCode(gameConfig.getString(Key.DEMO_CURRENCY_CODE, "usd"));
        config.setDemoCurrencySign(gameConfig.getString(Key.DEMO_CURRENCY_SIGN, "$"));
    }

    private void parseGameSettings(GameConfiguration config) {
        config.setAnalyticsId(gameConfig.getString(Key.ANALYTICS_ID));

        // Debug cheat patterns are read only when allow_debug is true, and this happens before the
        // game code check.
        config.setAllowDebug(gameConfig.getBoolean("allow_debug", false));
        if (config.isAllowDebug()) {
            parseDebugSettings(config);
        }

        // A missing game code throws here, before any later setting is applied.
        String gameCode = gameConfig.getString(Key.GAME_CODE);
        if (gameCode == null) {
            missingPropertyError(Key.GAME_CODE);
        }
        config.setGameCode(gameCode);
        config.setGameVersion(gameConfig.getString(Key.GAME_VERSION, "1.0"));

        config.setSettingsEnabled(gameConfig.getBoolean(Key.SETTINGS_ENABLED, false));
        config.setHelpEnabled(gameConfig.getBoolean(Key.HELP_ENABLED, true));
        config.setShowPaytableAsScene(gameConfig.getBoolean(Key.SHOW_PAYTABLE_AS_SCENE, false));
        config.setHelpBetLimitsPanelVisible(gameConfig.getBoolean(Key.HELP_BET_LIMITS_PANEL_VISIBLE, true));
        config.setHelpGameInfoVisible(gameConfig.getBoolean(Key.HELP_GAME_INFO_VISIBLE, true));
        config.setPaytableEnabled(gameConfig.getBoolean(Key.PAYTABLE_ENABLED, true));
        config.setJackpotSupported(gameConfig.getBoolean(Key.JACKPOT_SUPPORTED, false));

        config.setTurboModeSupported(gameConfig.getBoolean(Key.TURBO_MODE_SUPPORTED, false));
        // Turbo suggestion defaults to true but is set only for turbo-capable games; otherwise the
        // configuration's own value is left untouched.
        if (config.isTurboModeSupported()) {
            config.setTurboSuggestionEnabled(gameConfig.getBoolean("turbo_suggestion_enabled", true));
        }

        config.setFreeSpinsBonusSupported(gameConfig.getBoolean(Key.FREE_SPINS_BONUS_SUPPORTED, false));

        // Help falls back to a bundled template path, while the paytable URL has no default and
        // may be null when enabled but absent.
        if (config.isHelpEnabled()) {
            config.setHelpUrl(gameConfig.getString(Key.HELP_URL, "../../translations/html/help_template.html"));
        }
        if (config.isPaytableEnabled()) {
            config.setPaytableUrl(gameConfig.getString(Key.PAYTABLE_URL));
        }

        // The value is upper-cased with Locale.ROOT and matched by enum name, so "landscape" maps
        // to LANDSCAPE; a name with no matching constant makes valueOf throw
        // IllegalArgumentException. An absent key means LANDSCAPE.
        String sOrientation = gameConfig.getString(Key.SUPPORTED_ORIENTATION);
        if (sOrientation != null) {
            GameConfiguration.SupportedOrientation orientation = GameConfiguration.SupportedOrientation.valueOf(sOrientation.toUpperCase(java.util.Locale.ROOT));
            config.setSupportedOrientation(orientation);
        } else {
            config.setSupportedOrientation(GameConfiguration.SupportedOrientation.LANDSCAPE);
        }

        // Required: missingPropertyError throws on null, so the upper-casing below never sees
        // null; an unknown type name makes valueOf throw.
        String server = gameConfig.getString(Key.SERVER_TYPE);
        if (server == null) {
            missingPropertyError(Key.SERVER_TYPE);
        }
        config.setServerType(GameConfiguration.ServerType.valueOf(server.toUpperCase(java.util.Locale.ROOT)));
        // Delay and timeout default to 5000 and 30000 when absent.
        config.setAwaitingServerDelay(gameConfig.getInt(Key.AWAITING_SERVER_DELAY, 5000));
        config.setServerTimeout(gameConfig.getInt(Key.SERVER_TIMEOUT, 30000));
        config.setSingleLoginSessionSupported(gameConfig.getBoolean(Key.SINGLE_LOGIN_SESSION_SUPPORTED, false));

        // Message ids are set only when present, leaving the configuration's defaults in place
        // otherwise.
        Integer gameLoginMessageId = gameConfig.getInt(Key.GAME_LOGIN_MGS_ID);
        if (gameLoginMessageId != null) {
            config.setGameLoginMessageId(gameLoginMessageId);
        }
        Integer gameLogoutMessageId = gameConfig.getInt(Key.GAME_LOGOUT_MGS_ID);
        if (gameLogoutMessageId != null) {
            config.setGameLogoutMessageId(gameLogoutMessageId);
        }
        // Checked with contains so an absent key keeps GameConfiguration's default rather than
        // forcing false.
        if (gameConfig.contains(Key.SHOW_PLATFORM_PANEL)) {
            config.setShowPlatformPanel(gameConfig.getBoolean(Key.SHOW_PLATFORM_PANEL, false));
        }
        config.setWaitClientStateNotification(gameConfig.getBoolean(Key.WAIT_CLIENT_STATE_NOTIFICATION, false));
        config.setHandleDisconnect(gameConfig.getBoolean(Key.HANDLE_DISCONNECT, true));

        config.setGameTechnology(gameConfig.getString(Key.GAME_TECHNOLOGY, "NGM-HTML5"));
        config.setUnlockedFeaturesSupported(gameConfig.getBoolean("unlocked_features_supported", false));
        config.setDemoMaxWin(gameConfig.getLong(Key.DEMO_MAX_WIN, 0L));
    }

    /**
     * Reads both cheat patterns from the "debug" section; with no such section neither setter is
     * called.
     */
    private void parseDebugSettings(GameConfiguration config) {
        JMObject<JMNode> cfg = (JMObject) gameConfig.get("debug");
        if (cfg != null) {
            config.setCheatsSplitPattern(cfg.getString("cheats.split-pattern"));
            config.setCheatsValidationPattern(cfg.getString("cheats.validation-pattern"));
        }
    }


    /**
     * Coin sizes are required and converted to a list of longs; because missingPropertyError
     * throws, setCoinSizes is reached only with a parsed list. A missing coin_size_index selects
     * the first size (index 0), and the index is not checked against the list length.
     */
    private void parseCoinSizes(GameConfiguration config) {
        JMNode jsonLimits = gameConfig.get(Key.COIN_SIZES);
        List<Long> coinSizes = null;
        if (jsonLimits != null) {
            coinSizes = JMM.longCollection(jsonLimits, new ArrayList<Long>());
        } else {
            missingPropertyError(Key.COIN_SIZES);
        }
        config.setCoinSizes(coinSizes);

        Integer coinSizeIndex = gameConfig.getInt(Key.COIN_SIZE_INDEX);
        if (coinSizeIndex == null) {
            coinSizeIndex = 0;
        }
        config.setCoinIndex(coinSizeIndex);
    }

    /**
     * Always throws; the message names the key, e.g. Missing "game_code" property in game
     * configuration. It is protected, so a subclass can override how missing keys are reported.
     */
    protected void missingPropertyError(String property) {
        throw new RuntimeException("Missing \"" + property + "\" property in game configuration");
    }

    /**
     * An object node builds and sets up a new animation from its fields, a plain value is used as
     * the name of a registered animation to look up, and a null node or any other node kind yields
     * null.
     */
    public static TweenAnimation parseTween(JMNode node) {
        if (!JMHelper.isNull(node)) {
            if (JMHelper.isObject(node)) {
                return Animations.createAndSetup(JMM.toObject(node));
            } else if (JMHelper.isValue(node)) {
                return Resources.getAnimation(JMHelper.asValue(node).asText());
            }
        }
        return null;
    }

    /**
     * Configuration key names; a few keys such as "allow_debug" and "hide_currency_sign" are
     * written inline in the parser instead.
     */
    public interface Key {
        String ANALYTICS_ID = "googleAnalyticsId";

        String GAME_CODE = "game_code";
        String GAME_VERSION = "game_version";
        String SETTINGS_ENABLED = "settings_enabled";
        String HELP_ENABLED = "help_enabled";
        String SHOW_PAYTABLE_AS_SCENE = "show_paytable_as_scene";
        String HELP_BET_LIMITS_PANEL_VISIBLE = "help_bet_limits_panel_visible";
        String HELP_GAME_INFO_VISIBLE = "help_game_info_visible";
        String PAYTABLE_ENABLED = "paytable_enabled";
        String JACKPOT_SUPPORTED = "jackpot_supported";
        String MARVEL_JACKPOT_SUPPORTED = "marvel_jackpot_supported";
        String AGE_OF_GODS_JACKPOT_SUPPORTED = "age_of_gods_jackpot_supported";
        String TURBO_MODE_SUPPORTED = "turbo_mode_supported";
        String FREE_SPINS_BONUS_SUPPORTED = "free_spins_bonus_supported";
        String HELP_URL = "help_url";
        String PAYTABLE_URL = "paytable_url";
        String SUPPORTED_ORIENTATION = "supported_orientation";
        String SERVER_TYPE = "server_type";
        String AWAITING_SERVER_DELAY = "awaiting_server_delay";
        String SERVER_TIMEOUT = "server_timeout";
        String SINGLE_LOGIN_SESSION_SUPPORTED = "single_login_session_supported";
        String GAME_LOGIN_MGS_ID = "game_login_msg_id";
        String GAME_LOGOUT_MGS_ID = "game_logout_msg_id";
        String SHOW_PLATFORM_PANEL = "show_platform_panel";
        String WAIT_CLIENT_STATE_NOTIFICATION = "wait_client_state_notification";
        String HANDLE_DISCONNECT = "handle_disconnect";
        String GAME_TECHNOLOGY = "game_technology";
        String DEMO_MAX_WIN = "demo_max_win";
        String DEMO_BALANCE = "demo_balance";
        String DEMO_LOW_BALANCE = "demo_low_balance";
        String DEMO_CURRENCY_CODE = "demo_currency_code";
        String DEMO_CURRENCY_SIGN = "demo_currency_sign";

        String COIN_SIZES = "coin_sizes";
        String COIN_SIZE_INDEX = "coin_size_index";

        String NUMBER_SEPARATOR = "number_separator";
        String GROUP_SEPARATOR = "group_separator";
        String SIGN_PREFIX = "sign_prefix";
        String KEEP_ZERO_DECIMAL_NUMBER = "keep_zero_decimal_number";

        String MARVEL_URL = "marvel_app_url";
    }

}
