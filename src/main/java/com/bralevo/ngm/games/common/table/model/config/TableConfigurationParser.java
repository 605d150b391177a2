/*
 * Builds a TableGameConfiguration from the game's config object. The base parser fills the shared
 * fields first; then limits, chips, animations, per-currency coin sizes and the card-game flag are
 * read in turn. getConfig creates a fresh configuration and runs parse on it. Callers pass in the
 * Chips, Animations and map instances to fill, so an overriding parse can supply its own. Absent
 * sections are reported through missingPropertyError, while most single values fall back to
 * defaults.
 */
package com.bralevo.ngm.games.common.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.config.ConfigurationParser;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableConfigurationParser extends ConfigurationParser {

    public TableConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    @Override
    public TableGameConfiguration getConfig() {
        TableGameConfiguration config = new TableGameConfiguration();
        parse(config);
        return config;
    }

    /**
     * The base fields are filled before the table sections. Each section method writes its result
     * straight into config.
     */
    protected void parse(TableGameConfiguration config) {
        super.parse(config);

        parseLimits(config);
        parseChips(config, new TableGameConfiguration.Chips());
        parseAnimations(config, new TableGameConfiguration.Animations());
        parseCurrencyCoinSizes(config, new HashMap<String, List<Long>>());
        parseSettings(config);
    }

    protected void parseSettings(TableGameConfiguration config) {
        // card_game defaults to false when absent.
        config.setCardGame(gameConfig.getBoolean("card_game", false));
    }

    /**
     * Reads the "chips" section. The chips object is attached to config before its fields are
     * filled. Absent keys take the defaults shown: for example, with no visible_chip_count the
     * count is 7, and with no separator_ratio the ratio is 0.2.
     */
    protected void parseChips(TableGameConfiguration config, TableGameConfiguration.Chips chips) {
        JMObject<JMNode> chipsConfig = (JMObject<JMNode>) gameConfig.get(TableGameConfiguration.Key.CHIPS_SECTION);
        if (chipsConfig == null) {
            missingPropertyError(TableGameConfiguration.Key.CHIPS_SECTION);
        }

        config.setChips(chips);
        chips.setVisibleChipCount(chipsConfig.getInt(TableGameConfiguration.Key.VISIBLE_CHIP_COUNT, 7));
        chips.setGoldenChipsInStack(chipsConfig.getInt("golden_chips_in_stack", 5));
        chips.setSeparatorRatio(chipsConfig.getFloat("separator_ratio", 0.2f));
        chips.setLowBetAlpha(chipsConfig.getFloat(TableGameConfiguration.Key.LOW_BET_ALPHA, 0.7f));
        // Both chip offsets are read with (0, 0) passed as the fallback point.
        chips.setDraggingChipOffset(JMM.point2D(chipsConfig.get(TableGameConfiguration.Key.DRAGGING_CHIP_OFFSET), new Point2D(0, 0)));
        chips.setDraggingChipAlpha(chipsConfig.getFloat(TableGameConfiguration.Key.DRAGGING_CHIP_ALPHA, 0.7f));
        chips.setStackedChipOffset(JMM.point2D(chipsConfig.get(TableGameConfiguration.Key.STACKED_CHIP_OFFSET), new Point2D(0, 0)));
        chips.setSwipeSupported(chipsConfig.getBoolean(TableGameConfiguration.Key.SWIPE_SUPPORTED, true));
        // The drag start delta is fixed at 10 here and is never read from the config.
        chips.setStartDraggingDelta(10f);
        chips.setHoldDelay(chipsConfig.getInt(TableGameConfiguration.Key.HOLD_DELAY, 0));
        chips.setChipsPanelExpanded(chipsConfig.getBoolean(TableGameConfiguration.Key.CHIPS_PANEL_EXPANDED, false));
    }

    /**
     * Reads the "animations" section. All four durations default to 500 and the bezier coefficient
     * defaults to 0 when absent.
     */
    protected void parseAnimations(TableGameConfiguration config, TableGameConfiguration.Animations animations) {
        JMObject<JMNode> animationsConfig = (JMObject<JMNode>) gameConfig.get(TableGameConfiguration.Key.ANIMATIONS_SECTION);
        if (animationsConfig == null) {
            missingPropertyError(TableGameConfiguration.Key.ANIMATIONS_SECTION);
        }

        config.setAnimations(animations);
        animations.setChipHighlightDuration(animationsConfig.getInt(TableGameConfiguration.Key.CHIP_HIGHLIGHT_DURATION, 500));
        animations.setChipsPanelToggleDuration(animationsConfig.getInt(TableGameConfiguration.Key.CHIPS_PANEL_TOGGLE_DURATION, 500));
        animations.setWinPanelToggleDuration(animationsConfig.getInt(TableGameConfiguration.Key.WIN_PANEL_TOGGLE_DURATION, 500));
        animations.setChipsAnimationDuration(animationsConfig.getInt(TableGameConfiguration.Key.CHIPS_ANIMATION_DURATION, 500));
        animations.setBezierCoefficient(animationsConfig.getFloat(TableGameConfiguration.Key.BEZIER_COEFFICIENT, 0f));
    }

    /**
     * Limits must be an array with at least one entry. The first entry becomes the root
     * GameLimitsInfo, and each later entry is added to the root's alternative limits. For example,
     * [{min:1,max:100},{min:10,max:1000}] gives a root of 1..100 with one alternative limit of
     * 10..1000.
     */
    protected void parseLimits(TableGameConfiguration config) {
        JMNode limitsNode = gameConfig.get(TableGameConfiguration.Key.LIMITS);
        if (limitsNode == null) {
            missingPropertyError(TableGameConfiguration.Key.LIMITS);
        }

        JMArray<JMNode> limitsArray = JMM.toArray(limitsNode);
        // An empty limits array raises IllegalArgumentException.
        if (limitsArray.isEmpty()) {
            throw new IllegalArgumentException("Configuration should contain at least one limit entry");
        }

        GameLimitsInfo root = new GameLimitsInfo();
        root.setAltLimits(new ArrayList<>());

        for (int i = 0; i < limitsArray.size(); i++) {
            JMObject<JMNode> limitObject = (JMObject<JMNode>) limitsArray.get(i);
            // min and max are read with no default value.
            long minBet = limitObject.getLong(TableGameConfiguration.Key.MIN);
            long maxBet = limitObject.getLong(TableGameConfiguration.Key.MAX);
            GameLimitsInfo limit;
            if (i == 0) {
                limit = root;
            } else {
                limit = new GameLimitsInfo();
                root.getAltLimits().add(limit);
            }
            limit.setMinBet(minBet);
            limit.setMaxBet(maxBet);
            // Per-position bets and fun-notice counts are set to zero for every entry, since the
            // config format carries no values for them.
            limit.setMinPosBet(0L);
            limit.setMaxPosBet(0L);
            limit.setFunNoticeGames(0);
            limit.setFunNoticePayouts(0);
        }
        config.setLimits(root);
    }

    /**
     * Maps each currency code to its coin sizes. An array value is used directly. Any other value
     * is read as a string naming another currency, whose array is used instead. For example,
     * {"EUR":[1,5,10],"GBP":"EUR"} gives GBP its own list [1,5,10]. When the named currency is
     * absent, the code is left out of the map and a warning is logged.
     */
    protected void parseCurrencyCoinSizes(TableGameConfiguration config, Map<String, List<Long>> currencyCoinSizes) {
        JMObject<JMArray> json = (JMObject<JMArray>) gameConfig.get(TableGameConfiguration.Key.CURRENCY_COIN_SIZES);
        if (json == null) {
            missingPropertyError(TableGameConfiguration.Key.CURRENCY_COIN_SIZES);
        }
        for (String key : json.fields()) {
            // a non-array value names the currency whose coin sizes are reused
            JMNode jsonCoinSizes = json.get(json.isArray(key) ? key : json.getString(key));
            if (jsonCoinSizes != null) {
                currencyCoinSizes.put(key, JMM.longCollection(jsonCoinSizes, new ArrayList<Long>()));
            } else {
                Logger.warn("Cann't find value for currency code \"" + key + "\". Cause there is not parent currency value for code \"" + json.getString(key) + "\".");
            }
        }
        config.setCurrencyCoinSizes(currencyCoinSizes);
        // Read from the top level of the game config rather than from the coin-size section; the
        // default is 0.
        config.setShowAdditionalTableChips(gameConfig.getInt(TableGameConfiguration.Key.SHOW_ADDITIONAL_TABLE_CHIPS, 0));
    }

}
