/*
 * Builds a GameConfiguration from a JMObject node tree. getConfig creates a fresh configuration,
 * and parse fills it in a fixed sequence: currency formatting, game and server settings, coin
 * sizes, win ranges, bonus and jackpot flags, then optional loading settings. Most keys fall back
 * to defaults when absent, but game_code, server_type, coin_sizes and win_ranges go through
 * missingPropertyError, which throws a RuntimeException. Subclasses can extend parse and may call
 * parseTutorialPages, which the base parse never invokes.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.tutorial.TooltipArrow;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialTooltip;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConfigurationParser {

    /**
     * The single source every parse step reads from; it is protected so subclasses can read extra
     * keys from the same tree.
     */
    protected JMObject<JMNode> gameConfig;
    
    public ConfigurationParser(JMObject<JMNode> conf) {
        gameConfig = conf;
    }
    
    /**
     * Each call builds and fills a new GameConfiguration, so repeated calls re-parse and return
     * independent objects.
     */
    public GameConfiguration getConfig() {
        GameConfiguration config = new GameConfiguration();
        parse(config);
        return config;
    }
    
    protected void parse(GameConfiguration config) {
        parseCurrency(config);
        parseGameSettings(config);
        parseCoinSizes(config);
        parseWinRanges(config);
        parseFreeSpinsBonusSettings(config);
        parseAgeOfGodsJackpotSettings(config);
        parseMarvelJackpotSettings(config);

        // Loading setup runs only when the key exists. The value is cast to an object node, so a
        // non-object value fails with a ClassCastException.
        if (gameConfig.contains("loading"))
            config.getLoading().setup((JMObject<JMNode>) gameConfig.get("loading"));

    }
    
    
    private void parseCurrency(GameConfiguration config) {
        // Currency number format properties
        String numberSeparator = gameConfig.getString("number_separator");
        if (numberSeparator == null) {
            numberSeparator = ".";
        }
        config.setNumberSeparator(numberSeparator);

        String groupSeparator = gameConfig.getString("group_separator");
        if (groupSeparator == null) {
            groupSeparator = "";
        }
        config.setGroupSeparator(groupSeparator);
        
        boolean signPrefix;
        // Checked with contains so that an absent key yields true rather than depending on what
        // single-argument getBoolean returns for a missing key. The same pattern is used for
        // keep_zero_decimal_number.
        if (gameConfig.contains("sign_prefix")) {
            signPrefix = gameConfig.getBoolean("sign_prefix");
        } else {
            signPrefix = true;
        }
        config.setSignPrefix(signPrefix);

        boolean keepZeroDecimalNumber;
        if (gameConfig.contains("keep_zero_decimal_number")) {
            keepZeroDecimalNumber = gameConfig.getBoolean("keep_zero_decimal_number");
        } else {
            keepZeroDecimalNumber = true;
        }
        config.setKeepZeroDecimalNumber(keepZeroDecimalNumber);
        config.setShortMoneyFormat(gameConfig.getBoolean("short_money_format", false));
        // demo currency properties
        config.setShortNumberFormat(new ShortNumberFormatConfig());
        // setup receives whatever gameConfig.get returns, including when short_number_format is
        // absent.
        config.getShortNumberFormat().setup((JMObject<JMNode>) gameConfig.get("short_number_format"));
        config.setCurrencySeparator(gameConfig.getString("currencySeparator", ""));
        // The low-balance setting is read from the key demo_low_balance. Defaults are 100000 for
        // the demo balance and 5000 for the low balance.
        config.setDemoBalance(gameConfig.getLong("demo_balance", 100000L));
        config.setLowBalance(gameConfig.getLong("demo_low_balance", 5000L));

        // Demo currency code and sign fall back to "usd" and "$" when their keys are missing.
        String currencyCode = gameConfig.getString("demo_currency_code");
        if (currencyCode != null) {
            config.setDemoCurrencyCode(currencyCode);
        } else {
            config.setDemoCurrencyCode("usd");
        }

        String currencySign = gameConfig.getString("demo_currency_sign");
        if (currencySign != null) {
            config.setDemoCurrencySign(currencySign);
        } else {
            config.setDemoCurrencySign("$");
        }
    }
    
    private void parseGameSettings(GameConfiguration config) {
        // No default here, so the analytics id stays null when the key is absent.
        config.setAnalyticsId(gameConfig.getString("googleAnalyticsId"));
        
        // Debug feature properties
        config.setAllowDebug(gameConfig.getBoolean("allow_debug", false));
        // Cheat patterns are parsed only when allow_debug is true. Otherwise they are never set.
        if (config.isAllowDebug()) {
            parseDebugSettings(config);
        }
        String gameCode = gameConfig.getString("game_code");
        // With the base missingPropertyError this throws, so setGameCode never receives null.
        if (gameCode == null) {
            missingPropertyError("game_code");
        }
        config.setGameCode(gameCode);
        config.setGameVersion(gameConfig.getString("game_version", "1.0"));
        // Main feature properties
        config.setSettingsEnabled(gameConfig.getBoolean("settings_enabled", false));
        config.setHelpEnabled(gameConfig.getBoolean("help_enabled", true));
        config.setShowPaytableAsScene(gameConfig.getBoolean("show_paytable_as_scene", false));
        config.setHelpBetLimitsPanelVisible(gameConfig.getBoolean("help_bet_limits_panel_visible", true));
        config.setHelpGameInfoVisible(gameConfig.getBoolean("help_game_info_visible", true));
        config.setPaytableEnabled(gameConfig.getBoolean("paytable_enabled", true));
        config.setJackpotSupported(gameConfig.getBoolean("jackpot_supported", false));
        config.setTurboModeSupported(gameConfig.getBoolean("turbo_mode_supported", false));
        // The help URL is read only when help is enabled and defaults to the bundled template
        // path. The paytable URL below has no default and is skipped when the paytable is
        // disabled.
        if (config.isHelpEnabled()) {
            config.setHelpUrl(gameConfig.getString("help_url", "../../translations/html/help_template.html"));
        }
        if (config.isPaytableEnabled()) {
            config.setPaytableUrl(gameConfig.getString("paytable_url"));
        }
        
        String sOrientation = gameConfig.getString("supported_orientation");
        if (sOrientation != null) {
            // Uppercasing with Locale.ROOT makes "landscape" match LANDSCAPE on any device locale.
            // A name with no matching constant makes valueOf throw IllegalArgumentException, and a
            // missing key means LANDSCAPE.
            GameConfiguration.SupportedOrientation orientation = GameConfiguration.SupportedOrientation.valueOf(sOrientation.toUpperCase(java.util.Locale.ROOT));
            config.setSupportedOrientation(orientation);
        } else {
            config.setSupportedOrientation(GameConfiguration.SupportedOrientation.LANDSCAPE);
        }
        
        String server = gameConfig.getString("server_type");
        if (server == null) {
            missingPropertyError("server_type");
        }
        // The same ROOT-locale uppercasing applies here, and an unknown server type throws from
        // valueOf. If an overriding missingPropertyError returns instead of throwing, this line
        // calls toUpperCase on null.
        config.setServerType(GameConfiguration.ServerType.valueOf(server.toUpperCase(java.util.Locale.ROOT)));
        // Defaults are 5000 for the awaiting-server delay and 30000 for the timeout.
        config.setAwaitingServerDelay(gameConfig.getInt("awaiting_server_delay", 5000));
        config.setServerTimeout(gameConfig.getInt("server_timeout", 30000));
        config.setSingleLoginSessionSupported(gameConfig.getBoolean("single_login_session_supported", false));

        // The single-argument getInt can yield null, so login and logout message ids are set only
        // when present, leaving GameConfiguration's own values otherwise.
        Integer gameLoginMessageId = gameConfig.getInt("game_login_msg_id");
        if (gameLoginMessageId != null)
            config.setGameLoginMessageId(gameLoginMessageId);

        Integer gameLogoutMessageId = gameConfig.getInt("game_logout_msg_id");
        if (gameLogoutMessageId != null)
            config.setGameLogoutMessageId(gameLogoutMessageId);

        // Set only when the key exists, so an absent key leaves the configuration's existing
        // value.
        if (gameConfig.contains("show_platform_panel")) {
            config.setShowPlatformPanel(gameConfig.getBoolean("show_platform_panel", false));
        }

        config.setWaitClientStateNotification(gameConfig.getBoolean("wait_client_state_notification", false));
        config.setHandleDisconnect(gameConfig.getBoolean("handle_disconnect", true));
        config.setGameTechnology(gameConfig.getString("game_technology", "NGM-HTML5"));
        config.setUnlockedFeaturesSupported(gameConfig.getBoolean("unlocked_features_supported", false));
        // Demo max win defaults to 0 when absent.
        config.setDemoMaxWin(gameConfig.getLong("demo_max_win", 0L));
    }

    private void parseDebugSettings(GameConfiguration config) {
        // Cheats feature properties
        JMObject<JMNode> cfg = (JMObject<JMNode>) gameConfig.get("debug");
        if (cfg != null) {
            config.setCheatsSplitPattern(cfg.getString("cheats.split-pattern"));
            config.setCheatsValidationPattern(cfg.getString("cheats.validation-pattern"));
        }
    }
    
    private void parseCoinSizes(GameConfiguration config) {
        JMNode jsonLimits = gameConfig.get("coin_sizes");
        List<Long> coinSizes = null;
        if (jsonLimits != null) {
            // Collected into an ArrayList, so order and duplicates from the config are kept.
            coinSizes = longCollection(jsonLimits, new ArrayList<Long>());
        } else {
            missingPropertyError("coin_sizes");
        }
        
        config.setCoinSizes(coinSizes);

        // Defaults to 0 and is not checked against the list, so index 5 with three coin sizes is
        // stored as is.
        Integer coinSizeIndex = gameConfig.getInt("coin_size_index");
        if (coinSizeIndex == null) {
            coinSizeIndex = 0;
        }
        
        config.setCoinIndex(coinSizeIndex);
    }
    
    /**
     * Appends every array element to the given collection and returns that same instance, so the
     * caller's collection type decides ordering and duplicate handling. A null or null-typed node
     * adds nothing.
     */
    private <T extends Collection<Long>> T longCollection(JMNode cfg, T proto) {
        if (cfg != null && !cfg.nodeType().isNull()) {
            JMArray arr = JMM.toArray(cfg);
            for (int i = 0; i < arr.size(); i++) {
                proto.add(arr.getValue(i).asLong(null));
            }
        }
        return proto;
    }
    
    private void parseWinRanges(GameConfiguration config) {
        JMNode jsonWinRanges  = gameConfig.get("win_ranges");
        // Required like coin_sizes; each entry is collected as a string in config order.
        if (jsonWinRanges != null) {
            config.setWinRanges(JMM.stringCollection(jsonWinRanges, new ArrayList<String>()));
        } else {
            missingPropertyError("win_ranges");
        }
    }
    
    /**
     * Builds tutorial pages only when tutorial_pages exists; otherwise the configuration's
     * tutorial pages are never set. Pages whose id is null or empty are dropped entirely. Each
     * kept page must carry a tooltips array, since it is iterated without a null check.
     */
    protected void parseTutorialPages(GameConfiguration config) {
        if (gameConfig.contains("tutorial_pages")) {
            List<TutorialPage> tutorialPages = new ArrayList<TutorialPage>();
            JMArray<JMObject<JMNode>> tutorialPagesArray = (JMArray<JMObject<JMNode>>) gameConfig.get("tutorial_pages");
            for (JMObject<JMNode> tutorialPageObject : tutorialPagesArray) {
                String pageId = tutorialPageObject.getString("id");
                if (pageId != null && !pageId.isEmpty()) {
                    List<TutorialTooltip> tooltips = new ArrayList<TutorialTooltip>();
                    JMArray<JMObject<JMNode>> tooltipsArray = (JMArray<JMObject<JMNode>>) tutorialPageObject.get("tooltips");
                    for (JMObject<JMNode> tooltipObject : tooltipsArray) {
                        // A tooltip missing any of id, title, text, pos or arrows is logged and
                        // skipped. The rest of the page still goes on being parsed.
                        if (tooltipObject.contains("id") && tooltipObject.contains("title") && tooltipObject.contains("text") && tooltipObject.contains("pos") && tooltipObject.contains("arrows")) {
                            // Only an explicit visible false skips the tooltip; an absent key
                            // counts as visible.
                            if (tooltipObject.contains("visible")) {
                                boolean visible = tooltipObject.getBoolean("visible");
                                if (!visible) {
                                    continue; // Skip this tooltip from processing
                                }
                            }
                            String id = tooltipObject.getString("id");
                            String title = tooltipObject.getString("title");
                            String text = tooltipObject.getString("text");
                            IPoint2D tooltipPosition = JMM.point2D(tooltipObject.get("pos"));
                            Integer width = tooltipObject.getInt("width");
                            JMArray<JMObject<JMNode>> arrowsArray = (JMArray<JMObject<JMNode>>) tooltipObject.get("arrows");

                            String tooltipGroup;
                            if (tooltipObject.contains("group")) {
                                tooltipGroup = tooltipObject.getString("group");
                            } else {
                                tooltipGroup = "default";
                            }

                            // The default width of 120 is applied with a warning, so tooltips
                            // without a width still render at a fixed size.
                            if (width == null) {
                                Logger.warn("Width of the tooltip is not defined, set to default 120.");
                                width = 120;
                            }

                            List<TooltipArrow> arrows = new ArrayList<TooltipArrow>();
                            // Each arrow needs start and end_pos. Its group defaults to "default",
                            // just as the tooltip group does.
                            for (JMObject<JMNode> arrowObject : arrowsArray) {
                                String startSidePosition =  arrowObject.getString("start");
                                IPoint2D endPosition = JMM.point2D(arrowObject.get("end_pos"));

                                String arrowGroup;
                                if (arrowObject.contains("group")) {
                                    arrowGroup = arrowObject.getString("group");
                                } else {
                                    arrowGroup = "default";
                                }

                                arrows.add(new TooltipArrow(startSidePosition, endPosition, arrowGroup));
                            }
                            tooltips.add(new TutorialTooltip(id, title, text, tooltipPosition, width, arrows, tooltipGroup));
                        } else {
                            Logger.warn("Cannot parse jmm tutorial tooltip - one of mandatory parameters is absent!");
                        }
                    }
                    // A page is added even when every tooltip was rejected, so it can end up with
                    // an empty tooltip list.
                    tutorialPages.add(new TutorialPage(pageId, tooltips));
                }
            }
            config.setTutorialPages(tutorialPages);
        }
    }

    private void parseFreeSpinsBonusSettings(GameConfiguration config) {
        // Set only when the key is present, leaving the configuration's existing value otherwise.
        if (gameConfig.contains("free_spins_bonus_supported")) {
            config.setFreeSpinsBonusSupported(gameConfig.getBoolean("free_spins_bonus_supported"));
        }
    }

    private void parseMarvelJackpotSettings(GameConfiguration config) {
        // Both jackpot-support flags default to false when their keys are absent.
        config.setMarvelJackpotSupported(gameConfig.getBoolean("marvel_jackpot_supported", false));
    }

    private void parseAgeOfGodsJackpotSettings(GameConfiguration config) {
        config.setAgeOfGodsJackpotSupported(gameConfig.getBoolean("age_of_gods_jackpot_supported", false));
    }

    /**
     * Always throws, so parsing stops at the first missing required key. Callers treat it as
     * non-returning, and an override that returns lets null values flow into the setters after it.
     */
    protected void missingPropertyError(String property) {
        throw new RuntimeException("Missing \"" + property + "\" property in game configuration");
    }

}
