/*
 * Reads a slot game's configuration tree, held in the gameConfig node inherited from
 * ConfigurationParser, into a SlotGameConfiguration. parse runs the base parser, then one
 * protected step per section. Each step reads keys, applies a default where one is missing and
 * passes the result to the config's setters. Some steps read values that earlier steps stored: the
 * math pattern, the multiplier flag and the paylines. The call order in parse is therefore part of
 * the contract. The nested Key interface holds many of the key strings.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.Payout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.Paytable;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotConfigurationParser extends ConfigurationParser {

    /**
     * The node passed here goes to the base class; every step below reads it through the inherited
     * gameConfig field rather than keeping its own copy.
     */
    public SlotConfigurationParser(JMObject<JMNode> cfg) {
        super(cfg);
    }

    /**
     * Steps run in a fixed order. parseEngineSettings sets the math pattern that parseSettings and
     * parseInitialBet use for defaults. parseSettings stores the coins-multiplier flag that
     * parseInitialBet checks. parseLines stores the paylines whose count parseInitialBet uses.
     * Moving a step ahead of the step it depends on would make it read values that have not been
     * parsed yet.
     */
    public void parse(SlotGameConfiguration config) {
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
        parseReelsConfig(config);
        parseReelsRotationConfig(config);
        // A fresh Animations object is passed in, attached to the config first and then filled in
        // place by the step.
        parseAnimationsSettings(config, new SlotGameConfiguration.Animations());
        parseSoundsSettings(config);
        parseSymbolsTransform(config);
    }

    /**
     * Maps each special symbol id to its quantity. A later entry with the same symbol id
     * overwrites an earlier one. When the section is absent the config still gets an empty map,
     * never null.
     */
    protected void parseSpecSymbolCombinations(SlotGameConfiguration config){
        Map<Integer, Integer> combinations = new HashMap<>();
        JMArray<JMNode> arr = (JMArray) gameConfig.get(Key.SPEC_SYMBOL_COMBINATIONS);
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                JMObject<JMNode> combination = (JMObject) arr.get(i);
                // Both fields are required in every entry, because a missing value cannot be
                // unboxed into the int locals.
                int id = combination.getInt(Key.SPEC_SYMBOL);
                int quantity = combination.getInt(Key.SPEC_SYMBOL_QUANTITY);
                combinations.put(id, quantity);
            }
        }
        config.setSpecSymbolCombinations(combinations);
    }

    /**
     * The engine section is optional. Each enum name is upper-cased with Locale.ROOT so that, for
     * example, "paylines" selects PAYLINES whatever the default locale is. A name with no matching
     * constant makes valueOf throw IllegalArgumentException.
     */
    protected void parseEngineSettings(SlotGameConfiguration config){
        JMObject<JMNode> engine = (JMObject) gameConfig.get("engine");
        if(engine != null){
            String mathPattern = engine.getString("math_pattern");
            if(mathPattern != null) {
                config.setMathPattern(SlotGameConfiguration.MathPattern.valueOf(mathPattern.toUpperCase(java.util.Locale.ROOT)));
            }
            String winCalculatorBehavior = engine.getString("win_calculator_behavior");
            if(winCalculatorBehavior != null) {
                config.setWinCalculatorBehavior(SlotGameConfiguration.WinCalculatorBehavior.valueOf(winCalculatorBehavior.toUpperCase(java.util.Locale.ROOT)));
            }
            config.setCheckOriginalSymbols(engine.getBoolean("check_original_symbols", false));
            config.setGlobalSort(engine.getBoolean("global_sort", false));
        }
        // Every field of the "features" object becomes one Feature built by the feature provider
        // and keyed by the field name. A missing section yields an empty map.
        Map<String, Feature> features = new HashMap<>();
        JMObject<JMNode> cfg = (JMObject) gameConfig.get("features");
        if (cfg != null) {
            for (String key : cfg.fields()) {
                Feature feature = Features.getFeatureProvider().createAndSetup(JMM.toObject(cfg.get(key)));
                // The field name is used as the feature's name only when the feature's own setup
                // left the name null.
                if (feature.getName() == null) {
                    feature.setName(key);
                }
                features.put(key, feature);
            }
        }
        config.setFeatures(features);
    }

    /**
     * Builds per-symbol animation definitions keyed by symbol id. Every field of an entry becomes
     * an Entry keyed by its field name, including the "symbol" field itself. A later entry for the
     * same id replaces the earlier one.
     */
    protected void parseSymbolAnimations(SlotGameConfiguration config) {
        JMArray<JMNode> arr = (JMArray) gameConfig.get(Key.SYMBOL_ANIMATIONS);
        Map<Integer, SymbolAnimations> animations = new HashMap<>();
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                JMObject<JMNode> cfg = JMM.toObject(arr.get(i));
                Integer id = cfg.getInt(Key.ANIMATION_SYMBOL);
                if (id == null) {
                    missingPropertyError(Key.SYMBOL_ANIMATIONS + " - " + Key.ANIMATION_SYMBOL);
                }
                Map<String, SymbolAnimations.Entry> def = new HashMap<>();
                for (String key : cfg.fields()) {
                    SymbolAnimations.Entry entry = new SymbolAnimations.Entry();
                    entry.setup(cfg.get(key));
                    entry.setKey(key);
                    def.put(key, entry);
                }
                animations.put(id, new SymbolAnimations(id, def));
            }
        }
        config.setSymbolAnimations(animations);
    }

    /**
     * When insufficient_balance_behavior is absent, SPIN is used. The other flags here fall back
     * to the literal defaults passed to the getters.
     */
    protected void parseSettings(SlotGameConfiguration config){
        String param = gameConfig.getString(Key.INSUFFICIENT_BALANCE_BEHAVIOR);
        SlotGameConfiguration.InsufficientBalanceBehavior insfBehavior;
        if (param != null) {
            insfBehavior = SlotGameConfiguration.InsufficientBalanceBehavior.valueOf(param.toUpperCase(java.util.Locale.ROOT));
        } else {
            insfBehavior = SlotGameConfiguration.InsufficientBalanceBehavior.SPIN;
        }
        config.setInsufficientBalanceBehavior(insfBehavior);
        config.setCoinsMultiplierSupported(gameConfig.getBoolean(Key.COINS_MULTIPLIER_SUPPORTED, false));
        config.setCoinSizeSupported(gameConfig.getBoolean(Key.COIN_SIZE_SUPPORTED, true));
        // The fixed-lines default depends on the math pattern parsed earlier. With math_pattern
        // "paylines" and no fixed_lines key, lines are not fixed; any other pattern makes them
        // fixed.
        config.setFixedLines(gameConfig.getBoolean(Key.FIXED_LINES, config.getMathPattern() != SlotGameConfiguration.MathPattern.PAYLINES));
        config.setBetMaxSupported(gameConfig.getBoolean(Key.BET_MAX_SUPPORTED, false));
        config.setBalanceAlwaysOnTop(gameConfig.getBoolean(Key.BALANCE_ALWAYS_ON_TOP, false));
        config.setBtnHoldDelay(gameConfig.getInt("btn_hold_delay", 1000));
        param = gameConfig.getString("bet_controls_expanded");
        // When bet_controls_expanded is absent, FIRST_LOAD is used; otherwise the name is
        // upper-cased and must match a constant.
        config.setBetControlsExpanded(param != null ? SlotGameConfiguration.BetControlsExpanded.valueOf(param.toUpperCase(java.util.Locale.ROOT)) :
                SlotGameConfiguration.BetControlsExpanded.FIRST_LOAD);

        // A TurboModeConfig is always attached, so later code gets a non-null object even when the
        // "turbo-mode" section is absent; setup only runs when the section exists.
        config.setTurbo(new TurboModeConfig());
        if (gameConfig.contains("turbo-mode")) {
            config.getTurbo().setup((JMObject<JMNode>) gameConfig.get("turbo-mode"));
        }
    }

    /**
     * reel_matrix takes precedence. The display height and width are only read, and only reported
     * as missing, when no matrix is given.
     */
    protected void parseDisplay(SlotGameConfiguration config){
        if(gameConfig.contains(Key.REEL_MATRIX)) {
            config.setReelSymbolsMatrix(JMM.intArray(gameConfig.get(Key.REEL_MATRIX)));
        } else {
            Integer height = gameConfig.getInt(Key.DISPLAY_HEIGHT);
            if (height != null) {
                config.setDisplayHeight(height);
            } else {
                missingPropertyError(Key.DISPLAY_HEIGHT);
            }

            Integer width = gameConfig.getInt(Key.DISPLAY_WIDTH);
            if (width != null) {
                config.setDisplayWidth(width);
            } else {
                missingPropertyError(Key.DISPLAY_WIDTH);
            }
        }
        config.setHideAnimatedSymbols(gameConfig.getBoolean(Key.HIDE_ANIMATED_SYMBOLS, false));
        config.setReelStopLine(gameConfig.getInt(Key.REEL_STOP_LINE, 1));
    }

    /**
     * Builds two maps: symbol id to Symbol, and payout id to the list of symbol ids that share it.
     * Example: symbols 3 and 13 both with payout_id 3 give payoutSymbols {3: [3, 13]} and turn
     * combined-symbol support on.
     */
    protected void parseSymbols(SlotGameConfiguration config){
        JMArray<JMNode> symbols = (JMArray) gameConfig.get(Key.SYMBOLS);
        Map<Integer, Symbol> symbolMap = new HashMap<>();
        Map<Integer, List<Integer>> payoutSymbolMap = new HashMap<>();
        if (symbols != null){
            boolean combinedSymbols = false;
            for (int i = 0; i < symbols.size(); i++) {
                JMObject<JMNode> symbolJson = (JMObject) symbols.get(i);
                Symbol symbol = createSymbol(symbolJson);
                if(symbol.getId() != symbol.getPayoutId()) {
                    combinedSymbols = true;
                }
                symbolMap.put(symbol.getId(), symbol);
                List<Integer> uiIds = payoutSymbolMap.get(symbol.getPayoutId());
                if (uiIds == null) {
                    uiIds = new ArrayList<>();
                    payoutSymbolMap.put(symbol.getPayoutId(), uiIds);
                }
                uiIds.add(symbol.getId());
            }
            // Combined support is derived from the data whenever the symbols section exists, so
            // the combined_symbols_supported key is only consulted when it does not.
            config.setCombinedSymbolsSupported(combinedSymbols);
        } else {
            Logger.error("[SlotConfigurationParser] Cannot find symbols configuration");
            config.setCombinedSymbolsSupported(gameConfig.getBoolean(Key.COMBINED_SYMBOLS_SUPPORTED, false));
        }

        config.setSymbols(symbolMap);
        config.setPayoutSymbols(payoutSymbolMap);
        // symbols count as ordered as soon as two of them have different order values
        int order = -1;
        for(Integer id : symbolMap.keySet()){
            Symbol symbol = symbolMap.get(id);
            if(order != -1 && order != symbol.getOrder()){
                config.setSymbolsOrdered(true);
                break;
            }
            order = symbol.getOrder();
        }

        // The getter is called without a default, so the wild id is null when the key is absent.
        config.setWildSymbolId(gameConfig.getInt(Key.WILD_SYMBOL_ID));
    }

    /**
     * Static so that symbol entries can be built without a parser instance. The payout id defaults
     * to the symbol's own id, the group to an empty string and the order to 0, while the system
     * name and slice stay null when absent.
     */
    protected static Symbol createSymbol(JMObject<JMNode> symbolJson) {
        Integer id = symbolJson.getInt(Key.SYMBOL_ID);
        Integer payoutId = symbolJson.getInt(Key.SYMBOL_PAYOUT_ID, id);
        String sysName = symbolJson.getString(Key.SYMBOL_SYSNAME);
        String group = symbolJson.getString(Key.SYMBOL_GROUP, "");
        String slice = symbolJson.getString(Key.SYMBOL_SLICE);
        int order = symbolJson.getInt(Key.SYMBOL_ORDER, 0);
        return new Symbol(id, payoutId, sysName, group, slice, order);
    }

    /**
     * Groups reel strips by their "type" string and keeps the array order within each type.
     * Example: entries typed base, base, free give {base: [r0, r1], free: [r2]}.
     */
    protected void parseReels(SlotGameConfiguration config){
        JMArray<JMNode> jsonReels = (JMArray) gameConfig.get(Key.REELS);
        Map<String, List<Reel>> reelsMap = new HashMap<>();

        if (jsonReels != null) {
            for (int i = 0; i < jsonReels.size(); i++) {
                JMObject<JMNode> jsonReel = (JMObject) jsonReels.get(i);
                int[] symbols = JMM.intArray(jsonReel.get(Key.REEL_SYMBOLS));
                String type = jsonReel.getString(Key.REEL_TYPE);
                if (type == null) {
                    missingPropertyError("reels type");
                }
                List<Reel> reels = reelsMap.get(type);
                if(reels == null) {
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
     * Accepts two shapes. A plain array becomes the single payline list and leaves the lines map
     * unset. An object maps set names to payline arrays and fields that are not arrays are
     * skipped. If "lines" is neither, nothing is set here.
     */
    protected void parseLines(SlotGameConfiguration config){
        if (gameConfig.isArray(Key.PAYLINES)) {
            List<Payline> result = new ArrayList<>();
            JMArray<JMObject<JMNode>> lines = (JMArray<JMObject<JMNode>>) gameConfig.get(Key.PAYLINES);
            for (JMObject<JMNode> node : lines) {
                result.add(new Payline(node));
            }
            config.setPaylines(result);
        } else if (gameConfig.isObject(Key.PAYLINES)) {
            JMObject<JMNode> linesObj = (JMObject<JMNode>) gameConfig.get(Key.PAYLINES);
            Map<String, List<Payline>> lines = new HashMap<>();
            for (String key : linesObj.fields()) {
                if (linesObj.isArray(key)) {
                    List<Payline> result = new ArrayList<>();
                    for (JMObject<JMNode> node : (JMArray<JMObject<JMNode>>) linesObj.get(key)) {
                        result.add(new Payline(node));
                    }
                    lines.put(key, result);
                }
            }
            // without an explicit "#default" set, the "#default" field names the set to use
            if (lines.containsKey(Key.DEFAULT)) {
                config.setPaylines(lines.get(Key.DEFAULT));
            } else {
                // Example: {"regular": [...], "bonus": [...], "#default": "bonus"} makes bonus the
                // active list and also stores it under "#default". Without the "#default" field,
                // "regular" is chosen.
                String defaultKey = linesObj.getString(Key.DEFAULT, "regular");
                lines.put(Key.DEFAULT, lines.get(defaultKey));
                config.setPaylines(lines.get(defaultKey));
            }
            config.setLinesMap(lines);
        }
    }

    /**
     * coins_per_line defaults to 1. The server coins-per-line flag is read from
     * coins_per_line_game and defaults to true.
     */
    protected void parseInitialBet(SlotGameConfiguration config){
        config.setCoinsPerLine(gameConfig.getInt(Key.COINS_PER_LINE, 1));
        config.setServerCoinsPerLineSupported(gameConfig.getBoolean(Key.COINS_PER_LINE_GAME, true));

        Integer maxCoinsPerLine = gameConfig.getInt(Key.MAX_COINS_PER_LINE);
        // The configured maximum only applies when the coins multiplier is supported; otherwise
        // the maximum equals the coins per line. Example: coins_per_line 2 and max_coins_per_line
        // 10 without multiplier support give a maximum of 2.
        if(maxCoinsPerLine != null && config.isCoinsMultiplierSupported()) {
            config.setMaxCoinsPerLine(maxCoinsPerLine);
        } else {
            config.setMaxCoinsPerLine(config.getCoinsPerLine());
        }

        // With the PAYLINES math pattern the default selects every parsed payline, which relies on
        // parseLines having stored them. Any other pattern defaults to 1.
        config.setSelectedLines(gameConfig.getInt(Key.SELECTED_LINES,
                config.getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? config.getPaylines().size() : 1));
        config.setTotalBetMultiplier(gameConfig.getFloat("total_bet_multiplier", 1f));
    }

    /**
     * Each paytable entry sets up one Payout, added in array order. When the section is absent the
     * config still gets an empty Paytable.
     */
    protected void parsePaytable(SlotGameConfiguration config){
        JMArray<JMObject<JMNode>> paytableJson = (JMArray)gameConfig.get(Key.PAYTABLE);
        Paytable paytable = new Paytable();

        if (paytableJson != null) {
            for (JMObject<JMNode> paytableEntry : paytableJson) {
                Payout linePayout = new Payout();
                linePayout.setup(paytableEntry);
                paytable.addPayout(linePayout);
            }
        }
        config.setPaytable(paytable);
    }

    /**
     * ReelsConfiguration.setup always runs, on an empty object when "reels.config" is absent, so
     * the config never lacks a reels configuration.
     */
    protected void parseReelsConfig(SlotGameConfiguration config){
        JMObject object = gameConfig.contains("reels.config") ?
                JMM.toObject(gameConfig.get("reels.config")) : new JMBasicObject();
        ReelsConfiguration reelsConfig = new ReelsConfiguration();
        reelsConfig.setup(object);
        config.setReelsConfig(reelsConfig);
    }

    /**
     * Each rotation entry is stored in the config's map under its own id, so a later entry with
     * the same id replaces an earlier one. A missing section only logs a warning and leaves the
     * map as it was.
     */
    protected void parseReelsRotationConfig(SlotGameConfiguration config){
        JMArray<JMObject<JMNode>> reelsRotation = (JMArray<JMObject<JMNode>>) gameConfig.get(Key.REELS_ROTATION);
        if (reelsRotation == null) {
            Logger.warn("[SlotConfigurationParser] Reels Rotation section is missing in configuration");
        } else {
            for (JMObject<JMNode> entry : reelsRotation) {
                entry = JMM.toObject(entry);
                ReelsRotationConfig reelConfig = config.createReelsRotationConfigurations();
                reelConfig.setup(entry);
                config.getReelsRotationConfigurations().put(reelConfig.getId(), reelConfig);
            }
        }
    }

    /**
     * A missing "animations" section is replaced by an empty object, so every setting below falls
     * back to its literal default rather than failing.
     */
    protected void parseAnimationsSettings(SlotGameConfiguration baseConfig, SlotGameConfiguration.Animations config) {
        JMObject<JMNode> animConfig = (JMObject) gameConfig.get("animations");
        if (animConfig == null) {
            animConfig = new JMBasicObject<>();
        }
        baseConfig.setAnimationsConfig(config);

        if (animConfig.contains("symbol_animation.default")) {
            SymbolAnimations.Entry entry = new SymbolAnimations.Entry();
            entry.setup(animConfig.get("symbol_animation.default"));
            config.setDefaultSymbolAnimation(entry);
        }

        // A SymbolFrame is always attached. The "symbol_frame" value is either an object with
        // back, front, join, insets and rectangles, or any other node, which is used as the front
        // only.
        SlotGameConfiguration.Animations.SymbolFrame symbolFrame = new SlotGameConfiguration.Animations.SymbolFrame();
        config.setSymbolFrame(symbolFrame);
        if (animConfig.contains("symbol_frame")){
            if(animConfig.isObject("symbol_frame")){
                JMObject<JMNode> sf = (JMObject) animConfig.get("symbol_frame");
                symbolFrame.setBack(sf.get("back"));
                symbolFrame.setFront(sf.get("front"));
                if(sf.contains("join")) {
                    // The frame's current join value is the fallback, so an unreadable value
                    // leaves it unchanged.
                    symbolFrame.setJoin(sf.getBoolean("join", symbolFrame.isJoin()));
                }
                if(sf.contains("insets")) {
                    symbolFrame.setInsets( new UnitInsets((JMNode) sf.get("insets")) );
                }
                // Rectangles are keyed by their "symbol" id. Entries without that id are skipped,
                // and a repeated id keeps the last rectangle.
                if(sf.contains("rectangles")) {
                    JMArray<JMObject<JMNode>> rects = JMHelper.asArray(sf.get("rectangles"));
                    for (int i = 0; i < rects.size(); i++) {
                        Integer id = rects.get(i).getInt("symbol");
                        if(id != null) {
                            Rectangle rect = new Rectangle();
                            rect.setup(rects.get(i));
                            symbolFrame.getRectangles().put(id, rect);
                        }
                    }
                }
            } else {
                symbolFrame.setFront(animConfig.get("symbol_frame"));
            }
        }
        config.setSymbolFrameDisabled(animConfig.getBoolean("symbol_frame.disabled", false));

        String reelsOverlayColor = animConfig.getString("reels_overlay_color");
        // The overlay colour stays null when the key is absent; otherwise the string is parsed by
        // WebColor.
        config.setReelsOverlayColor(reelsOverlayColor == null ? null : WebColor.parse(reelsOverlayColor));
        config.setAnimateLockedReels(animConfig.getBoolean("animate_locked_reels", false));
        config.setAnimateAllSymbols(animConfig.getBoolean("animate_all_symbols", true));
        config.setAllLinesDuration(animConfig.getInt("all_lines_duration", 1000));
        config.setLineToggleDuration(animConfig.getInt("toggle.duration", 800));
        config.setFastLineToggleDuration(animConfig.getInt("toggle.duration.fast", 800));
        config.setLineToggleInFG(animConfig.getInt("toggle.duration.fg", 400));
        config.setMatchToggleDurToWinSound(animConfig.getBoolean("toggle.match_to_win_sound", false));
        config.setWinAnimationDelay(animConfig.getInt("win_animation_delay", 500));
        config.setFeatureOutroDelay(animConfig.getInt("feature_outro_delay", 1500));
        config.setFiveOfAKindPause(animConfig.getInt("5oak_pause", 0));
        config.setTurboWinAnimations(animConfig.getBoolean("turbo_win_animations", true));
        config.setTurboLinesPause(animConfig.getInt("turbo_lines_pause", 500));
        config.setBigWinLevel(animConfig.getInt("big_win_level", 5));
        config.setUpdateBalanceAfterTickup(animConfig.getBoolean("update_balance_after_tickup", false));

        // The optional reel_stop subsection is treated the same way: absent means empty, so its
        // three flags take their defaults.
        JMObject<JMNode> reelStop = (JMObject<JMNode>) animConfig.get("reel_stop");
        if (reelStop == null) {
            reelStop = new JMBasicObject<>();
        }
        config.setInterruptOnFeatureMiss(reelStop.getBoolean("interrupt_on_feature_miss", false));
        config.setInterruptOnReelsStop(reelStop.getBoolean("interrupt_on_reels_stop", true));
        config.setReelStopClip(reelStop.getBoolean("clip", true));

        config.setBetControlsDuration(animConfig.getInt("bet_controls.duration", 400));

        config.setAutoplayDuration(animConfig.getInt("autoplay.duration", 400));
        config.setDefaultSlideDuration(animConfig.getInt("slide.duration", 400));

        // Win levels are keyed by their "id" field. Each level's scale defaults to (1, 1) and its
        // pause to 0.
        JMArray<JMObject<JMNode>> jmLevels = JMM.toArray(animConfig.get("win_panel.levels"));
        Map<Integer, SlotGameConfiguration.WinLevel> levels = new HashMap<>();
        for (JMObject<JMNode> jmLevel : jmLevels) {
            SlotGameConfiguration.WinLevel level = new SlotGameConfiguration.WinLevel();
            level.setScale(JMM.point2D(jmLevel.get("scale"), new Point2D(1f, 1f)));
            level.setDelays(JMM.intArray(jmLevel.get("delays")));
            level.setPause(jmLevel.getInt("pause", 0));
            Map<SlotGameConfiguration.WinLevel.Animation, JMNode> map = new EnumMap<>(SlotGameConfiguration.WinLevel.Animation.class);
            // For each Animation constant the key is "animation." plus the lower-cased constant
            // name; for a constant named X that is "animation.x". Only keys that are present go
            // into the map.
            for (SlotGameConfiguration.WinLevel.Animation type : SlotGameConfiguration.WinLevel.Animation.values()) {
                String key = "animation.".concat(type.name().toLowerCase());
                if (jmLevel.contains(key)) {
                    map.put(type, jmLevel.get(key));
                }
            }
            level.setAnimations(map);
            levels.put(jmLevel.getInt("id"), level);
        }
        config.setWinLevels(levels);

        // When win_panel.big_win_position is absent, the big win sits at 50 percent; a given
        // string is parsed with PX as the unit argument.
        if (animConfig.contains("win_panel.big_win_position")){
            config.setBigWinPosition(UnitValue.parse(animConfig.getString("win_panel.big_win_position"), Unit.PX));
        } else {
            config.setBigWinPosition(new UnitValue(50f, Unit.PERCENT));
        }

        config.setWinShowDuration(animConfig.getInt("win_panel.show_duration", 800));
        config.setWinHideDuration(animConfig.getInt("win_panel.hide_duration", 400));
        config.setWinPanelPause(animConfig.getInt("win_panel.pause", 300));
        config.setWinLabelPosition(animConfig.getInt("win_label.reel_index", 0));

        config.setSkipWinByClick(animConfig.getBoolean("win_panel.skip_by_click", false));
    }

    protected void parseSoundsSettings(SlotGameConfiguration config) {
        // A missing "sound" section is replaced by an empty object, so the four sound settings
        // keep the defaults shown.
        JMObject<JMNode> cfg = gameConfig.get("sound", new JMBasicObject<>());
        config.setSyncReelsSpinSound(cfg.getBoolean("sync_reels_spin_sound", true));
        config.setStopReelsSpinOnAnticipation(cfg.getBoolean("stop_reels_spin_on_anticipation", true));
        config.setScheduleReelStopSounds(cfg.getBoolean("schedule_reel_stop_sounds", false));
        config.setReelStopSoundsOffset(cfg.getInt("reel_stop_sounds_offset", 0));
    }
    
    /**
     * The transformation config is taken from the config rather than created here, and it is only
     * set up when the section exists.
     */
    protected void parseSymbolsTransform(SlotGameConfiguration config) {
        if (gameConfig.contains("symbols-transformation")) {
            config.getSymbolsTransformConfig().setup((JMObject) gameConfig.get("symbols-transformation"));
        }
    }

    /**
     * Key names for the configuration tree. Several of them are never read in this class, and some
     * string values repeat: "symbols", "symbol" and "id" each appear under more than one constant
     * for different sections.
     */
    public interface Key {

        String REEL_SYMBOLS = "symbols";
        String SPEC_SYMBOL_COMBINATIONS = "spec_symbol_combinations";
        String SPEC_SYMBOL = "symbol";
        String SPEC_SYMBOL_QUANTITY = "quantity";
        String ANTICIPATION_PARAM = "anticipation";
        String ANT_START_SPEED = "start_speed";
        String ANT_END_SPEED = "end_speed";
        String ANT_ACC_DURATION = "acc_duration";
        String ANT_DURATION = "duration";
        String REEL_TYPE = "type";

        String PAYTABLE = "paytable";

        String END_TILT_SPEED = "end_tilt_speed";
        String TILT_SIZE = "tilt_size";
        String TILT_DURATION = "tilt_duration";
        String FORCE_END_TILT = "force_end_tilt";
        /**
         * Dotted names such as this one and WILD_SYMBOL_ID are passed whole to the node getters.
         */
        String REELS_ROTATION = "reels.rotation";
        String REEL_ID = "id";
        String REEL_DIRECTIONS = "directions";
        String REEL_SPEED = "speed";
        String NEXT_REEL_START_DELAY = "next_reel_start_delay";
        String FIRST_REEL_DURATION = "first_reel_duration";
        String NEXT_REEL_STOP_DELAY = "next_reel_stop_delay";
        String START_TILT_DELAY = "start_tilt_delay";
        String REEL_STOP_ANIMATION_DELAY = "reel_stop_animation_delay";
        String REEL_MATRIX = "reel_matrix";
        String DISPLAY_HEIGHT = "display_height";
        String DISPLAY_WIDTH = "display_width";

        String SYMBOL_ANIMATIONS = "symbol_animations";
        String ANIMATION_SYMBOL = "symbol";

        String MAX_COINS_PER_LINE = "max_coins_per_line";

        String REELS = "reels";

        String SYMBOLS = "symbols";
        String SYMBOL_PAYOUT_ID = "payout_id";
        String SYMBOL_ID = "id";
        String SYMBOL_SYSNAME = "sysname";
        String SYMBOL_GROUP = "group";
        String SYMBOL_SLICE = "slice";

        String HIDE_ANIMATED_SYMBOLS = "hide_animated_symbols";
        String REEL_STOP_LINE = "reel_stop_line";

        String BET_MAX_SUPPORTED = "bet_max_supported";
        String COINS_PER_LINE = "coins_per_line";
        String COINS_PER_LINE_GAME = "coins_per_line_game";
        String COINS_MULTIPLIER_SUPPORTED = "coins_multiplier_supported";
        String COIN_SIZE_SUPPORTED = "coin_size_supported";
        String INSUFFICIENT_BALANCE_BEHAVIOR = "insufficient_balance_behavior";
        String BALANCE_ALWAYS_ON_TOP = "balance_always_on_top";
        String FIXED_LINES = "fixed_lines";
        String COMBINED_SYMBOLS_SUPPORTED = "combined_symbols_supported";

        String PAYLINES = "lines";
        /**
         * Used twice in parseLines: as the field naming the active payline set, and as the key
         * under which that set is also stored in the lines map.
         */
        String DEFAULT = "#default";
        String SELECTED_LINES = "selected_lines";

        String PAYLINE_MULTIPLIER = "multiplier";
        String PAYLINE_DEFINITION = "definition";
        String PAYLINE_ID = "id";

        String WILD_SYMBOL_ID = "symbols.wildId";

        String SYMBOL_ORDER = "order";
    }
}
