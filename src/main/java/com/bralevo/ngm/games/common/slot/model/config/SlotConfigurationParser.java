/*
 * Builds a SlotGameConfiguration from a JMNode game-configuration tree. getConfig creates an empty
 * configuration, and parse fills it: the base parser runs first, then one step per section, each
 * reading keys from the shared gameConfig and writing through setters. The order of the steps
 * matters because later steps read values that earlier ones set. parseSettings and parseInitialBet
 * branch on the math pattern from parseEngineSettings, parseInitialBet reads the paylines from
 * parseLines and the coins-multiplier flag from parseSettings, and parseFreeSpins needs the
 * scatter id from parseSymbols. Optional keys fall back to fixed defaults, and some absent
 * required keys are passed to missingPropertyError or logged.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.OneSymbolPaytable;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.Payout;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.Paytable;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.Color;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotConfigurationParser extends ConfigurationParser {

    public SlotConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    @Override
    public SlotGameConfiguration getConfig() {
        SlotGameConfiguration config = new SlotGameConfiguration();
        parse(config);
        return config;
    }
    
    protected void parse(SlotGameConfiguration config) {
        super.parse(config);
        parseEngineSettings(config);
        parseSpecSymbolCombinations(config);
        parseSymbolAnimations(config);
        parseSettings(config);
        parseDisplay(config);
        parseSymbols(config);
        parseReels(config);
        parseLines(config);
        parseInitialBet(config);
        parsePaytable(config);
        parseFreeSpins(config);
        parseReelsConfig(config);
        parseReelsRotationConfig(config);
        // A fresh Animations object is passed in, and parseAnimationsSettings attaches it to the
        // configuration before filling it.
        parseAnimationsSettings(config, new SlotGameConfiguration.Animations());
        parseTutorialPages(config);
        parseSoundsSettings(config);
    }

    /**
     * Maps each special symbol id to its quantity. A repeated symbol id keeps the quantity from
     * the last entry, and a missing section stores an empty map rather than leaving the setting
     * unset.
     */
    private void parseSpecSymbolCombinations(SlotGameConfiguration config) {
        Map<Integer, Integer> combinations = new HashMap<>();
        JMArray<JMNode> arr = (JMArray<JMNode>) gameConfig.get("spec_symbol_combinations");
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                JMObject<JMNode> combination = (JMObject<JMNode>) arr.get(i);
                int id = combination.getInt("symbol");
                int quantity = combination.getInt("quantity");
                combinations.put(id, quantity);
            }
        }
        config.setSpecSymbolCombinations(combinations);
    }

    /**
     * Enum settings are matched by upper-casing the text with Locale.ROOT and calling valueOf, so
     * "paylines" selects PAYLINES and an unknown name makes valueOf throw
     * IllegalArgumentException. When the engine section is absent, none of these setters run and
     * the configuration keeps whatever values it was created with.
     */
    private void parseEngineSettings(SlotGameConfiguration config) {
        JMObject<JMNode> engine = (JMObject<JMNode>) gameConfig.get("engine");
        if (engine != null) {
            String mathPattern = engine.getString("math_pattern");
            if (mathPattern != null) {
                config.setMathPattern(SlotGameConfiguration.MathPattern.valueOf(mathPattern.toUpperCase(java.util.Locale.ROOT)));
            }
            String winCalculatorBehavior = engine.getString("win_calculator_behavior");
            if (winCalculatorBehavior != null) {
                config.setWinCalculatorBehavior(SlotGameConfiguration.WinCalculatorBehavior.valueOf(winCalculatorBehavior.toUpperCase(java.util.Locale.ROOT)));
            }
            config.setCheckOriginalSymbols(engine.getBoolean("check_original_symbols", false));
        }
    }

    /**
     * Builds one SymbolAnimations per entry, keyed by symbol id. Each SymbolAnimations.Type is
     * looked up under its lower-case name, and types not present in the entry are left out of the
     * EnumMap. A later entry with the same symbol id replaces the earlier one.
     */
    private void parseSymbolAnimations(SlotGameConfiguration config) {
        JMArray<JMNode> arr = (JMArray<JMNode>) gameConfig.get("symbol_animations");
        Map<Integer, SymbolAnimations> animations = new HashMap<>();
        if (arr != null) for (int i = 0; i < arr.size(); i++) {
            JMObject<JMNode> cfg = (JMObject<JMNode>) arr.get(i);
            Integer id = cfg.getInt("symbol");
            // An entry with no symbol id is reported through missingPropertyError.
            if (id == null) missingPropertyError("symbol_animations - symbol");
            Map<SymbolAnimations.Type, SymbolAnimations.Entry> def = new EnumMap<>(SymbolAnimations.Type.class);
            for (SymbolAnimations.Type type : SymbolAnimations.Type.values()) {
                String key = type.name().toLowerCase();
                if (cfg.contains(key)) {
                    SymbolAnimations.Entry entry;
                    // An object value carries id, front and hide_symbol. A plain value is taken as
                    // the animation id, with front false and hide_symbol unset.
                    if (cfg.isObject(key)) {
                        JMObject<JMNode> obj = (JMObject<JMNode>) cfg.get(key);
                        // hide_symbol defaults to null instead of false, so an entry that omits it
                        // stays distinguishable from one that sets it to false.
                        entry = new SymbolAnimations.Entry(obj.getString("id"), obj.getBoolean("front", false), obj.getBoolean("hide_symbol", null));
                    } else {
                        entry = new SymbolAnimations.Entry(cfg.getString(key), false, null);
                    }
                    def.put(type, entry);
                }
            }
            animations.put(id, new SymbolAnimations(id, def));
        }
        config.setSymbolAnimations(animations);
    }

    private void parseSettings(SlotGameConfiguration config) {
        String param = gameConfig.getString("insufficient_balance_behavior");
        SlotGameConfiguration.InsufficientBalanceBehavior insfBehavior;
        // Without the key, the behavior is SPIN; with it, the text is upper-cased and resolved
        // with valueOf, which throws on an unknown name.
        if (param != null) {
            insfBehavior = SlotGameConfiguration.InsufficientBalanceBehavior.valueOf(param.toUpperCase(java.util.Locale.ROOT));
        } else insfBehavior = SlotGameConfiguration.InsufficientBalanceBehavior.SPIN;
        config.setInsufficientBalanceBehavior(insfBehavior);
        config.setCoinsMultiplierSupported(gameConfig.getBoolean("coins_multiplier_supported", false));
        config.setCoinSizeSupported(gameConfig.getBoolean("coin_size_supported", true));
        // The default depends on the math pattern that parseEngineSettings set: with PAYLINES and
        // no fixed_lines key, lines are not fixed, while with any other pattern, or none, the
        // default is true.
        config.setFixedLines(gameConfig.getBoolean("fixed_lines", config.getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? false : true));
        config.setBetMaxSupported(gameConfig.getBoolean("bet_max_supported", false));
        config.setBalanceAlwaysOnTop(gameConfig.getBoolean("balance_always_on_top", false));
        config.setSpinHoldDelay(gameConfig.getInt("spin_hold_delay", 1000));
        // bet_controls_expanded defaults to FIRST_LOAD; otherwise it is matched by upper-cased
        // enum name.
        param = gameConfig.getString("bet_controls_expanded");
        config.setBetControlsExpanded(param != null ?
                SlotGameConfiguration.BetControlsExpanded.valueOf(param.toUpperCase(java.util.Locale.ROOT)) :
                SlotGameConfiguration.BetControlsExpanded.FIRST_LOAD);
        // Both waves flags are set only when the waves object exists, each defaulting to false
        // inside it.
        if (gameConfig.contains("waves")) {
            JMObject<JMNode> wavesCfg = (JMObject<JMNode>) gameConfig.get("waves");
            config.setWavesSupported(wavesCfg.getBoolean("supported", false));
            config.setWavesInFGSupported(wavesCfg.getBoolean("supported_in_fg", false));
        }
        // waves_win_ranges is kept as a list of strings and left unset when the key is absent.
        if (gameConfig.contains("waves_win_ranges")) {
            config.setWavesWinRanges(JMM.stringCollection(gameConfig.get("waves_win_ranges"), new ArrayList<String>()));
        }
    }

    /**
     * A reel_matrix, when present, takes the place of display_height and display_width, and
     * neither is then read. Without it, both keys are required and each absent one is passed to
     * missingPropertyError.
     */
    private void parseDisplay(SlotGameConfiguration config) {
        if (gameConfig.contains("reel_matrix")) {
            config.setReelSymbolsMatrix(JMM.intArray(gameConfig.get("reel_matrix")));
        } else {
            Integer height = gameConfig.getInt("display_height");
            if (height != null) {
                config.setDisplayHeight(height);
            } else missingPropertyError("display_height");
            Integer width = gameConfig.getInt("display_width");
            if (width != null) {
                config.setDisplayWidth(width);
            } else missingPropertyError("display_width");
        }
        config.setCombinedSymbolsSupported(gameConfig.getBoolean("combined_symbols_supported", false));
        config.setHideAnimatedSymbols(gameConfig.getBoolean("hide_animated_symbols", false));
        // reel_stop_line defaults to 1.
        config.setReelStopLine(gameConfig.getInt("reel_stop_line", 1));

    }

    /**
     * Stores symbols by id, so a later symbol with a repeated id replaces the earlier one. A
     * missing section is logged and leaves an empty map. The scatter, wild and bonus ids are
     * Integer and stay null when their keys are absent, which parseFreeSpins checks for.
     */
    private void parseSymbols(SlotGameConfiguration config) {
        JMArray<JMNode> symbols = (JMArray<JMNode>) gameConfig.get("symbols");
        Map<Integer, Symbol> symbolsMap = new HashMap<>();
        if (symbols != null) {
            for (int i = 0; i < symbols.size(); i++) {
                JMObject<JMNode> symbolJson = (JMObject<JMNode>) symbols.get(i);
                Symbol symbol = createSymbol(symbolJson);
                symbolsMap.put(symbol.getId(), symbol);
            }
        } else {
            Logger.error("[SlotConfigurationParser] Cannot find symbols configuration");
        }
        config.setSymbols(symbolsMap);
        config.setScatterSymbolId(gameConfig.getInt("symbols.scatterId"));
        config.setWildSymbolId(gameConfig.getInt("symbols.wildId"));
        config.setBonusSymbolId(gameConfig.getInt("symbols.bonusId"));
    }

    /**
     * payout_id defaults to the symbol's own id, group to an empty string and order to 0. id,
     * sysname and slice are taken as read, possibly null.
     */
    private static Symbol createSymbol(JMObject<JMNode> symbolJson) {
        Integer id = symbolJson.getInt("id");
        Integer payoutId = symbolJson.getInt("payout_id", id);
        String sysName = symbolJson.getString("sysname");
        String group = symbolJson.getString("group", "");
        String slice = symbolJson.getString("slice");
        int order = symbolJson.getInt("order", 0);
        return new Symbol(id, payoutId, sysName, group, slice, order);
    }

    /**
     * Groups reels by their type string and keeps the file order within each type. For example,
     * entries typed a, b, a produce {a: [reel0, reel2], b: [reel1]}. A missing section is logged
     * and leaves an empty map.
     */
    private void parseReels(SlotGameConfiguration config){
        JMArray<JMNode> jsonReels = (JMArray<JMNode>) gameConfig.get("reels");
        Map<String, List<Reel>> reelsMap = new HashMap<>();
        if (jsonReels != null ){
            for (int i = 0; i < jsonReels.size(); i++) {
                JMObject<JMNode> jsonReel = (JMObject<JMNode>) jsonReels.get(i);
                int[] symbols = JMM.intArray(jsonReel.get("symbols"));
                String type = jsonReel.getString("type");
                // A reel without a type is reported through missingPropertyError.
                if (type == null) missingPropertyError("reels type");
                List<Reel> reels = reelsMap.get(type);
                if (reels == null){
                    reels = new ArrayList<>();
                    reelsMap.put(type, reels);
                }
                reels.add(new Reel(symbols));
            }
        } else {
            Logger.error("[SlotConfigurationParser] Cannot find reels configuration");
        }
        config.setReels(reelsMap);
    }

    /**
     * Each line object is handed whole to the Payline constructor. A missing section gives an
     * empty list, which parseInitialBet then counts.
     */
    private void parseLines(SlotGameConfiguration config) {
        List<Payline> result = new ArrayList<>();
        JMArray<JMObject<JMNode>> lines = (JMArray<JMObject<JMNode>>) gameConfig.get("lines");
        if (lines != null) for (JMObject<JMNode> node : lines) {
            result.add(new Payline(node));
        }
        config.setPaylines(result);
    }

    /**
     * max_coins_per_line is applied only when parseSettings enabled the coins multiplier.
     * Otherwise the maximum equals coins per line: with coins_per_line 2, max_coins_per_line 10
     * and no multiplier support, the maximum is 2. selected_lines defaults to the number of
     * paylines under PAYLINES (for example 20 lines gives 20) and to 1 for any other pattern.
     */
    private void parseInitialBet(SlotGameConfiguration config) {
        config.setCoinsPerLine(gameConfig.getInt("coins_per_line", 1));
        config.setServerCoinsPerLineSupported(gameConfig.getBoolean("coins_per_line_game", true));
        Integer maxCoinsPerLine = gameConfig.getInt("max_coins_per_line");
        if (maxCoinsPerLine != null && config.isCoinsMultiplierSupported()) {
            config.setMaxCoinsPerLine(maxCoinsPerLine);
        } else config.setMaxCoinsPerLine(config.getCoinsPerLine());
        config.setSelectedLines(gameConfig.getInt("selected_lines",
                config.getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? config.getPaylines().size() : 1));
        // total_bet_multiplier defaults to 1.0.
        config.setTotalBetMultiplier(gameConfig.getDouble("total_bet_multiplier", 1.0));
    }

    /**
     * Each paytable entry becomes a LINE_BET payout built from its symbol, quantity and
     * multiplier. Missing values are passed on as null, and a missing section leaves an empty
     * Paytable.
     */
    private void parsePaytable(SlotGameConfiguration config) {
        JMArray<JMObject<JMNode>> paytableJson = (JMArray<JMObject<JMNode>>) gameConfig.get("paytable");
        Paytable paytable = new Paytable();
        if (paytableJson != null) {
            for (JMObject<JMNode> paytableEntry : paytableJson) {
                Integer symbolId = paytableEntry.getInt("symbol");
                Integer quantity = paytableEntry.getInt("quantity");
                Float multiplier = paytableEntry.getFloat("multiplier");

                IPayout linePayout = new Payout(symbolId, quantity, multiplier, IPayout.Type.LINE_BET);
                paytable.addPayout(linePayout);
            }
        }
        config.setPaytable(paytable);
    }

    /**
     * The scatter paytable is built only when both the scatter section and a scatter symbol id
     * exist. Each of its payouts is a TOTAL_BET payout for that scatter id, keyed by quantity.
     */
    private void parseFreeSpins(SlotGameConfiguration config) {
        JMArray<JMObject<JMNode>> scatterPaytableJson = (JMArray<JMObject<JMNode>>) gameConfig.get("paytable.scatter");
        if (scatterPaytableJson != null && config.getScatterSymbolId() != null) {
            OneSymbolPaytable scatterPaytable = new OneSymbolPaytable();
            for (JMObject<JMNode> paytableEntry : scatterPaytableJson) {
                Integer quantity = paytableEntry.getInt("quantity");
                Float multiplier = paytableEntry.getFloat("multiplier");
                IPayout scatterPayout = new Payout(config.getScatterSymbolId(), quantity, multiplier, IPayout.Type.TOTAL_BET);
                scatterPaytable.addPayout(scatterPayout);
            }
            config.setScatterPaytable(scatterPaytable);
        }

        // The four free-spin values have no defaults and are stored as null when their keys are
        // absent.
        config.setFreeSpinsTrigger(gameConfig.getInt("free_spins_trigger"));
        config.setFreeSpinsMultiplier(gameConfig.getInt("free_spins_multiplier"));
        config.setFreeSpinsCount(gameConfig.getInt("free_spins_count"));
        config.setMoreFreeSpinsCount(gameConfig.getInt("more_free_spins_count"));
    }

    /**
     * When reels.config is absent, an empty object is passed instead, so ReelsConfiguration.setup
     * always receives an object.
     */
    protected void parseReelsConfig(SlotGameConfiguration config) {
        JMObject<JMNode> object = gameConfig.contains("reels.config") ? JMM.toObject(gameConfig.get("reels.config")) : new JMBasicObject<JMNode>();
        ReelsConfiguration reelsConfig = new ReelsConfiguration();
        reelsConfig.setup(object);
        config.setReelsConfig(reelsConfig);
    }

    /**
     * A missing section logs a warning and returns, leaving the rotation map untouched. Each entry
     * gets a configuration from createReelsRotationConfigurations, is set up, and is stored under
     * its own id, so a repeated id replaces the earlier configuration.
     */
    private void parseReelsRotationConfig(SlotGameConfiguration config) {
        JMArray<JMObject<JMNode>> reelsRotation = (JMArray<JMObject<JMNode>>) gameConfig.get("reels.rotation");
        if (reelsRotation == null) {
            Logger.warn("[SlotConfigurationParser] Reels Rotation section is missing in configuration");
            return;
        }
        for (JMObject<JMNode> entry : reelsRotation) {
            entry = JMM.toObject(entry);
            ReelsRotationConfig reelConfig = config.createReelsRotationConfigurations();
            reelConfig.setup(entry);
            config.getReelsRotationConfigurations().put(reelConfig.getId(), reelConfig);
        }
    }

    /**
     * A missing animations section is replaced by an empty object, so every setter below still
     * runs with its default.
     */
    private void parseAnimationsSettings(SlotGameConfiguration baseConfig, SlotGameConfiguration.Animations config) {
        JMObject<JMNode> animConfig = (JMObject<JMNode>) gameConfig.get("animations");
        if (animConfig == null) {
            animConfig = new JMBasicObject<>();
        }
        baseConfig.setAnimationsConfig(config);
        // symbol_frame is either an object with back and front nodes, or a single node that is
        // used as the front only.
        if (animConfig.contains("symbol_frame")) {
            SlotGameConfiguration.Animations.SymbolFrame symbolFrame = new SlotGameConfiguration.Animations.SymbolFrame();
            config.setSymbolFrame(symbolFrame);
            if (animConfig.isObject("symbol_frame")) {
                JMObject<JMNode> sf = (JMObject<JMNode>) animConfig.get("symbol_frame");
                symbolFrame.setBack(sf.get("back"));
                symbolFrame.setFront(sf.get("front"));
            } else {
                symbolFrame.setFront(animConfig.get("symbol_frame"));
            }
        }

        // symbol_frame.disabled is read separately from the frame itself and defaults to false.
        config.setSymbolFrameDisabled(animConfig.getBoolean("symbol_frame.disabled", false));
        String reelsOverlayColor = animConfig.getString("reels_overlay_color");
        // The overlay color is parsed only when present; otherwise it is set to null.
        config.setReelsOverlayColor(reelsOverlayColor == null ? null : Color.valueOf(reelsOverlayColor));
        config.setAnimateLockedReels(animConfig.getBoolean("animate_locked_reels", false));
        config.setAnimateAllSymbols(animConfig.getBoolean("animate_all_symbols", true));
        config.setAllLinesDuration(animConfig.getInt("all_lines_duration",  1000 ));

        // Line toggle durations default to 800 for normal, 800 for fast and 400 in free games.
        config.setLineToggleDuration(animConfig.getInt("toggle.duration",  800));
        config.setFastLineToggleDuration(animConfig.getInt("toggle.duration.fast",  800));
        config.setLineToggleInFG(animConfig.getInt("toggle.duration.fg",  400));
        config.setMatchToggleDurToWinSound(animConfig.getBoolean("toggle.match_to_win_sound",  false));
        config.setWinAnimationDelay(animConfig.getInt("win_animation_delay", 500));
        // 5oak_pause defaults to 0, and big_win_level to 5.
        config.setFiveOfAKindPause(animConfig.getInt("5oak_pause", 0));
        config.setTurboLinesPause(animConfig.getInt("turbo_lines_pause", 500));
        config.setBigWinLevel(animConfig.getInt("big_win_level", 5));
        config.setBetControlsDuration(animConfig.getInt("bet_controls.duration", 400));
        config.setAutoplayDuration(animConfig.getInt("autoplay.duration", 400));
        config.setDefaultSlideDuration(animConfig.getInt("slide.duration", 400));

        JMArray<JMObject<JMNode>> jmLevels = JMM.toArray(animConfig.get("win_panel.levels"));
        List<JMObject<JMNode>> jmLevelsList = new ArrayList<>();
        for (int i = 0; i < jmLevels.size(); i++) {
            jmLevelsList.add(jmLevels.get(i));
        }
        // Levels are sorted by their id as strings, so the comparison is lexicographic: ids "1",
        // "2", "10" end up ordered "1", "10", "2". Every level needs an id for this comparison.
        Collections.sort(jmLevelsList, new Comparator<JMObject<JMNode>>() {
            @Override
            public int compare(JMObject<JMNode> o1, JMObject<JMNode> o2) {
                return o1.getString("id").compareTo(o2.getString("id"));
            }
        });
        List<SlotGameConfiguration.WinLevel> levels = new ArrayList<>();
        for (JMObject<JMNode> jmLevel : jmLevelsList) {
            SlotGameConfiguration.WinLevel level = new SlotGameConfiguration.WinLevel();
            // Each level's scale defaults to (1, 1) and its pause to 0. Its delays are taken as an
            // int array.
            level.setScale(JMM.point2D(jmLevel.get("scale"), new Point2D(1, 1)));
            level.setDelays(JMM.intArray(jmLevel.get("delays")));
            level.setPause(jmLevel.getInt("pause", 0));
            levels.add(level);
        }
        config.setWinLevels(levels);
        // A configured position is parsed with px as the default unit; without one, the big win
        // sits at 50 percent.
        if (animConfig.contains("win_panel.big_win_position")) {
            config.setBigWinPosition(UnitValue.parse(animConfig.getString("win_panel.big_win_position"), Unit.PX));
        } else config.setBigWinPosition(new UnitValue(50f, Unit.PERCENT));
        config.setWinShowDuration(animConfig.getInt("win_panel.show_duration", 800));
        config.setWinHideDuration(animConfig.getInt("win_panel.hide_duration", 400));
        config.setWinPanelPause(animConfig.getInt("win_panel.pause", 300));
        // win_label.reel_index defaults to 0, and outro_screen_delay to 3000.
        config.setWinLabelPosition(animConfig.getInt("win_label.reel_index", 0));
        config.setOutroScreenDelay(animConfig.getInt("outro_screen_delay", 3000));
    }

    private void parseSoundsSettings(SlotGameConfiguration config) {
        // A missing sound section becomes an empty object, so reel spin sounds default to synced,
        // stop-sound scheduling to off, and the stop-sound offset to 0.
        JMObject<JMNode> cfg = (JMObject<JMNode>) gameConfig.get("sound", new JMBasicObject<JMNode>());
        config.setSyncReelsSpinSound(cfg.getBoolean("sync_reels_spin_sound", true));
        config.setScheduleReelStopSounds(cfg.getBoolean("schedule_reel_stop_sounds", false));
        config.setReelStopSoundsOffset(cfg.getInt("reel_stop_sounds_offset", 0));
    }

}
