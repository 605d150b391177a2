/*
 * Turns the table-game part of a JSON-like config tree into a TableGameConfiguration. parse runs
 * the base ConfigurationParser pass first, then limits, chips, animations, currency coin sizes and
 * the card-game flag. Each step reads from the gameConfig tree held by the base class and writes
 * through the configuration's setters. The limits, chips, animations and coin-size steps look up a
 * required entry and pass its name to missingPropertyError when it is absent. Properties inside a
 * section fall back to fixed defaults instead.
 */
package com.bralevo.ngm.games.common4.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses can override the protected steps; Chips and Animations are passed in, so an override
 * can supply its own subtype of either.
 */
public class TableConfigurationParser extends ConfigurationParser {

    public TableConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    /**
     * Each call builds new Chips, Animations and map objects, so parsing the same configuration
     * twice replaces earlier values instead of merging them.
     */
    public void parse(TableGameConfiguration config) {
        super.parse(config);
        parseLimits(config);
        parseChips(config, new TableGameConfiguration.Chips());
        parseAnimations(config, new TableGameConfiguration.Animations());
        parseCurrencyCoinSizes(config, new HashMap<String, List<Long>>());
        parseSettings(config);
    }

    protected void parseSettings(TableGameConfiguration config) {
        // card_game is read from the top level of the tree and is false when absent.
        config.setCardGame(gameConfig.getBoolean("card_game", false));
    }

    /**
     * The chips object is attached to config before its fields are filled, so config sees every
     * value set below through the same reference.
     */
    protected void parseChips(TableGameConfiguration config, TableGameConfiguration.Chips chips) {
        JMObject<JMNode> chipsConfig = (JMObject) gameConfig.get(Key.CHIPS_SECTION);
        if (chipsConfig == null) {
            missingPropertyError(Key.CHIPS_SECTION);
        }
        config.setChips(chips);

        // Each property is optional inside the section: for example, a chips object without
        // visible_chip_count yields 7, and missing offsets become (0, 0).
        chips.setVisibleChipCount(chipsConfig.getInt(Key.VISIBLE_CHIP_COUNT, 7));
        chips.setGoldenChipsInStack(chipsConfig.getInt("golden_chips_in_stack", 5));
        chips.setSeparatorRatio(chipsConfig.getFloat("separator_ratio", 0.2f));
        chips.setLowBetAlpha(chipsConfig.getFloat(Key.LOW_BET_ALPHA, 0.7f));
        chips.setDraggingChipOffset(JMM.point2D(chipsConfig.get(Key.DRAGGING_CHIP_OFFSET), new Point2D(0.0f, 0.0f)));
        chips.setDraggingChipAlpha(chipsConfig.getFloat(Key.DRAGGING_CHIP_ALPHA, 0.7f));
        chips.setStackedChipOffset(JMM.point2D(chipsConfig.get(Key.STACKED_CHIP_OFFSET), new Point2D(0.0f, 0.0f)));
        chips.setSwipeSupported(chipsConfig.getBoolean(Key.SWIPE_SUPPORTED, true));
        // The drag threshold is fixed at 10 and is not read from the configuration.
        chips.setStartDraggingDelta(10);
        chips.setHoldDelay(chipsConfig.getInt(Key.HOLD_DELAY, 0));
        chips.setChipsPanelExpanded(chipsConfig.getBoolean(Key.CHIPS_PANEL_EXPANDED, false));
    }

    protected void parseAnimations(TableGameConfiguration config, TableGameConfiguration.Animations animations) {
        JMObject<JMNode> animationsConfig = (JMObject) gameConfig.get(Key.ANIMATIONS_SECTION);
        if (animationsConfig == null) {
            missingPropertyError(Key.ANIMATIONS_SECTION);
        }
        // Attached before filling, in the same way as the chips object.
        config.setAnimations(animations);

        // All four durations default to 500 and the Bezier coefficient to 0 when their keys are
        // absent.
        animations.setChipHighlightDuration(animationsConfig.getInt(Key.CHIP_HIGHLIGHT_DURATION, 500));
        animations.setChipsPanelToggleDuration(animationsConfig.getInt(Key.CHIPS_PANEL_TOGGLE_DURATION, 500));
        animations.setWinPanelToggleDuration(animationsConfig.getInt(Key.WIN_PANEL_TOGGLE_DURATION, 500));
        animations.setChipsAnimationDuration(animationsConfig.getInt(Key.CHIPS_ANIMATION_DURATION, 500));

        animations.setBezierCoefficient(animationsConfig.getFloat(Key.BEZIER_COEFFICIENT, 0.0f));
    }

    /**
     * Builds one GameLimitsInfo tree in which the first array entry is the root and every later
     * entry becomes one of its alternative limits. For [{min:1,max:100},{min:10,max:1000}] the
     * root holds 1..100 and altLimits holds a single 10..1000 entry.
     */
    protected void parseLimits(TableGameConfiguration config) {
        JMNode limitsNode = gameConfig.get(Key.LIMITS);
        if (limitsNode == null) {
            missingPropertyError(Key.LIMITS);
        }

        JMArray<JMNode> limitsArray = JMM.toArray(limitsNode);
        // An empty array would leave no root limit, so it is rejected with an exception.
        if (limitsArray.isEmpty()) {
            throw new IllegalArgumentException("Configuration should contain at least one limit entry");
        }

        GameLimitsInfo root = new GameLimitsInfo();
        root.setAltLimits(new ArrayList<GameLimitsInfo>());

        for (int i = 0; i < limitsArray.size(); i++) {
            JMObject<JMNode> limitObject = (JMObject) limitsArray.get(i);
            long minBet = limitObject.getLong(Key.MIN);
            long maxBet = limitObject.getLong(Key.MAX);

            GameLimitsInfo limit;
            // Entry 0 fills root itself, which already owns the empty altLimits list that the
            // later entries are appended to.
            if (i == 0) {
                limit = root;
            } else {
                limit = new GameLimitsInfo();
                root.getAltLimits().add(limit);
            }
            limit.setMinBet(minBet);
            limit.setMaxBet(maxBet);
            // Per-position bet limits and fun-notice counters cannot be configured here and are
            // zeroed for every entry.
            limit.setMinPosBet(0L);
            limit.setMaxPosBet(0L);
            limit.setFunNoticeGames(0);
            limit.setFunNoticePayouts(0);
        }

        config.setLimits(root);
    }

    /**
     * Each field maps a currency code either to an array of coin sizes or to the name of another
     * code whose array it reuses. With {"EUR":[1,5,10],"USD":"EUR"}, both EUR and USD map to [1,
     * 5, 10]. A name that points to no entry is logged as a warning, and that code is left out of
     * the map.
     */
    protected void parseCurrencyCoinSizes(TableGameConfiguration config, Map<String, List<Long>> currencyCoinSizes) {
        JMObject<JMArray<JMNode>> json = (JMObject) gameConfig.get(Key.CURRENCY_COIN_SIZES);
        if (json == null) {
            missingPropertyError(Key.CURRENCY_COIN_SIZES);
        }

        for (String key : json.fields()) {
            // isArray chooses between using the value directly and looking it up as the name of
            // another code.
            JMNode jsonCoinSizes = json.get(json.isArray(key) ? key : json.getString(key));

            if (jsonCoinSizes == null) {
                Logger.warn("Cann't find value for currency code \"" + key + "\". Cause there is not parent currency value for code \"" + json.getString(key) + "\".");
                continue;
            }

            // Each code gets its own new list, even when two codes share a source array.
            currencyCoinSizes.put(key, JMM.longCollection(jsonCoinSizes, new ArrayList<Long>()));
        }

        config.setCurrencyCoinSizes(currencyCoinSizes);
        // Read from the top level of the tree, not from the coin-size section; 0 when absent.
        config.setShowAdditionalTableChips(gameConfig.getInt(Key.SHOW_ADDITIONAL_TABLE_CHIPS, 0));
    }

    /**
     * Property names looked up in the config tree: the section names and
     * show_additional_table_chips are top-level keys, and the rest are read inside the chips,
     * animations or limit-entry objects.
     */
    public interface Key {

        String ANIMATIONS_SECTION = "animations";
        String CHIPS_SECTION = "chips";
        String LIMITS = "limits";

        String CURRENCY_COIN_SIZES = "currency_coin_sizes";
        String DEFAULT_CURRENCY_COIN_SIZES = "default";
        String SHOW_ADDITIONAL_TABLE_CHIPS = "show_additional_table_chips";

        String VISIBLE_CHIP_COUNT = "visible_chip_count";
        String HOLD_DELAY = "hold_delay";
        String LOW_BET_ALPHA = "low_bet_alpha";
        String DRAGGING_CHIP_OFFSET = "dragging_chip_offset";
        String DRAGGING_CHIP_ALPHA = "dragging_chip_alpha";
        String STACKED_CHIP_OFFSET = "stacked_chip_offset";
        String SWIPE_SUPPORTED = "swipe_supported";
        String CHIPS_PANEL_EXPANDED = "chips_panel_expanded";

        String CHIP_HIGHLIGHT_DURATION = "chip_highlight_duration";
        String CHIPS_PANEL_TOGGLE_DURATION = "chips_panel_toggle_duration";
        String WIN_PANEL_TOGGLE_DURATION = "win_panel_toggle_duration";
        String CHIPS_ANIMATION_DURATION = "chips_animation_duration";
        String BEZIER_COEFFICIENT = "bezier_coefficient";

        String MIN = "min";
        String MAX = "max";
    }

}
