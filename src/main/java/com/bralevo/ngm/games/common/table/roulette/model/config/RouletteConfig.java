/*
 * Mutable holder for the roulette-specific part of the game configuration, filled through its
 * setters by RouletteConfigParser on top of the base table settings it inherits. It groups the
 * layout, ball animation, game-flow and swipe sections, wheel numbers, coin sizes for online and
 * offline play with their selected indexes, per-bet-type settings, feature switches, pocket names
 * and display limits. Feature switches are read through isFeatureSupported, which turns a missing
 * map or key into false, so callers can test a feature without null checks.
 */
package com.bralevo.ngm.games.common.table.roulette.model.config;

import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.TableConfig;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.BallAnimationConfig;

import java.util.List;
import java.util.Map;

public class RouletteConfig extends TableGameConfiguration {

    /**
     * Feature identifiers usable as keys with isFeatureSupported and setFeatureSupported.
     */
    public static final String KEY_BOTTOM_PANEL = "bottom_panel";
    public static final String KEY_BOTH_HANDS = "both_hands";
    public static final String KEY_LIMITS_PANEL = "limits_panel";
    public static final String KEY_STATISTICS = "statistics";
    public static final String KEY_HOVER_TABLE = "hover_table";
    public static final String KEY_NEIGHBORS = "neighbors";
    public static final String KEY_COVERAGE = "coverage";
    public static final String KEY_AUTOPLAY = "autoplay";
    public static final String KEY_GOLDEN_CHIPS = "golden_chips";

    public static final String KEY_AUTOPLAY_UNTIL_FEATURE = "autoplay_until_feature";

    public static final int AUTOPLAY_UNTIL_FEATURE = -1;

    /**
     * This and the next three section objects stay null when the parser finds no table,
     * ball_animation, game_flow or swipe section.
     */
    protected TableConfig tableConfig;
    protected BallAnimationConfig ballAnimationConfig;
    protected Map<String, Boolean> featuresMap;
    /**
     * Maps a pocket number to its display name, read from pocket_names.
     */
    protected Map<Integer, String> pocketNamesMap;
    protected GameFlowConfig gameFlowConfig;
    protected SwipeConfig swipeConfig;
    /**
     * The parser uses 5 when limit_message_max_pockets is absent.
     */
    protected int limitMessageMaxPockets;
    protected Map<String, Object> settingsValuesMap;
    /**
     * The parser uses 100 when max_history_size is absent.
     */
    protected int maxHistorySize;

    // betting
    protected List<Long> supportedCoinSizes;
    protected List<Long> offlineCoinSizes;
    /**
     * Both selected indexes default to 0 in the parser and are stored without any range check
     * against the coin size lists.
     */
    protected int onlineSelectedIndex;
    protected int offlineSelectedIndex;
    /**
     * The parser stores an empty map here rather than null when the config has no bet_types
     * section.
     */
    protected Map<BetType, BetTypeConfig> betTypesMap;

    protected List<Integer> wheelNumbers;

    public TableConfig getTableConfig() {
        return tableConfig;
    }

    public void setTableConfig(TableConfig tableConfig) {
        this.tableConfig = tableConfig;
    }

    public GameFlowConfig getGameFlowConfig() {
        return gameFlowConfig;
    }

    public void setGameFlowConfig(GameFlowConfig gameFlowConfig) {
        this.gameFlowConfig = gameFlowConfig;
    }

    public SwipeConfig getSwipeConfig() {
        return swipeConfig;
    }

    public void setSwipeConfig(SwipeConfig swipeConfig) {
        this.swipeConfig = swipeConfig;
    }

    public List<Integer> getWheelNumbers() {
        return wheelNumbers;
    }

    public void setWheelNumbers(List<Integer> wheelNumbers) {
        this.wheelNumbers = wheelNumbers;
    }

    public Map<BetType, BetTypeConfig> getBetTypesMap() {
        return betTypesMap;
    }

    public void setBetTypesMap(Map<BetType, BetTypeConfig> betTypesMap) {
        this.betTypesMap = betTypesMap;
    }

    public BallAnimationConfig getBallAnimationConfig() {
        return ballAnimationConfig;
    }

    public void setBallAnimationConfig(BallAnimationConfig ballAnimationConfig) {
        this.ballAnimationConfig = ballAnimationConfig;
    }

    public Map<String, Boolean> getFeaturesMap() {
        return featuresMap;
    }

    public void setFeaturesMap(Map<String, Boolean> featuresMap) {
        this.featuresMap = featuresMap;
    }

    /**
     * Returns false both when no features map was set and when the id is absent or mapped to null,
     * so the result is never null; an unknown id "foo" yields false.
     */
    public Boolean isFeatureSupported(String featureId) {
        if (featuresMap != null) {
            Boolean result = featuresMap.get(featureId);
            if (result == null) {
                result = Boolean.FALSE;
            }
            return result;
        }
        return Boolean.FALSE;
    }

    /**
     * Shorthand for the both_hands switch, with the same false default.
     */
    public Boolean isBothHandsSupported() {
        return isFeatureSupported(KEY_BOTH_HANDS);
    }

    /**
     * Does nothing when no features map was set, so a switch cannot be added before the parser
     * assigns one.
     */
    public void setFeatureSupported(String featureId, Boolean supported) {
        if (featuresMap != null) {
            featuresMap.put(featureId, supported);
        }
    }

    public void setPocketNamesMap(Map<Integer, String> pocketNamesMap) {
        this.pocketNamesMap = pocketNamesMap;
    }

    public Map<Integer, String> getPocketNamesMap() {
        return pocketNamesMap;
    }

    public List<Long> getOfflineCoinSizes() {
        return offlineCoinSizes;
    }

    public void setOfflineCoinSizes(List<Long> offlineCoinSizes) {
        this.offlineCoinSizes = offlineCoinSizes;
    }

    public List<Long> getSupportedCoinSizes() {
        return supportedCoinSizes;
    }

    public void setSupportedCoinSizes(List<Long> supportedCoinSizes) {
        this.supportedCoinSizes = supportedCoinSizes;
    }

    public int getOfflineSelectedIndex() {
        return offlineSelectedIndex;
    }

    public int getOnlineSelectedIndex() {
        return onlineSelectedIndex;
    }

    public void setOfflineSelectedIndex(int offlineSelectedIndex) {
        this.offlineSelectedIndex = offlineSelectedIndex;
    }

    public void setOnlineSelectedIndex(int onlineSelectedIndex) {
        this.onlineSelectedIndex = onlineSelectedIndex;
    }

    public int getLimitMessageMaxPockets() {
        return limitMessageMaxPockets;
    }

    public void setLimitMessageMaxPockets(int limitMessageMaxPockets) {
        this.limitMessageMaxPockets = limitMessageMaxPockets;
    }

    public Map<String, Object> getSettingsValuesMap() {
        return settingsValuesMap;
    }

    public void setSettingsValuesMap(Map<String, Object> settingsValuesMap) {
        this.settingsValuesMap = settingsValuesMap;
    }

    public int getMaxHistorySize() {
        return maxHistorySize;
    }

    public void setMaxHistorySize(int maxHistorySize) {
        this.maxHistorySize = maxHistorySize;
    }
}
