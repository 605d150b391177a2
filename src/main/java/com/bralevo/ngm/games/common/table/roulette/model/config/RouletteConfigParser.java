/*
 * Builds a RouletteConfig from the game's config node, first letting the base table parser fill
 * the shared fields and then reading the roulette sections, lists and maps. Optional sections are
 * only built when their key is present, each through an overridable factory method so a subclass
 * can return its own section type. The limits override turns every entry of the mandatory limits
 * array into per-table roulette limits and a limits summary. It then makes the first entry the
 * root and attaches the rest as alternatives.
 */
package com.bralevo.ngm.games.common.table.roulette.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.model.config.TableConfigurationParser;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.TableConfig;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.BallAnimationConfig;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RouletteConfigParser extends TableConfigurationParser {

    public RouletteConfigParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    /**
     * Each call builds and fills a new config object, so callers never share one instance through
     * this method.
     */
    @Override
    public RouletteConfig getConfig() {
        RouletteConfig config = new RouletteConfig();
        parse(config);
        return config;
    }

    protected void parse(RouletteConfig config) {
        super.parse(config);

        if (gameConfig.contains("table")) {
            config.setTableConfig(parseTableConfig(JmmUtils.getNode(gameConfig, "table")));
        }
        if (gameConfig.contains("ball_animation")) {
            config.setBallAnimationConfig(parseBallAnimation(JmmUtils.getNode(gameConfig, "ball_animation")));
        }
        if (gameConfig.contains("game_flow")) {
            config.setGameFlowConfig(parseGameFlowConfig(JmmUtils.getNode(gameConfig, "game_flow")));
        }
        if (gameConfig.contains("swipe")) {
            config.setSwipeConfig(parseSwipeConfig(JmmUtils.getNode(gameConfig, "swipe")));
        }

        // Unlike the sections above, these keys are read unconditionally; what is stored for a
        // missing key depends on JmmUtils.
        config.setWheelNumbers(JmmUtils.getIntList(gameConfig, "wheel_numbers"));
        config.setOfflineCoinSizes(JmmUtils.getLongList(gameConfig, "offline_coin_sizes"));
        config.setSupportedCoinSizes(JmmUtils.getLongList(gameConfig, "coin_sizes"));
        config.setOfflineSelectedIndex(gameConfig.getInt("offline_selected_index", 0));
        config.setOnlineSelectedIndex(gameConfig.getInt("online_selected_index", 0));

        config.setBetTypesMap(betTypesMap(JmmUtils.getNode(gameConfig, "bet_types")));
        config.setFeaturesMap(JmmUtils.stringBooleanMap(JmmUtils.getNode(gameConfig, "features")));
        config.setPocketNamesMap(JmmUtils.intStringMap(JmmUtils.getNode(gameConfig, "pocket_names")));
        config.setLimitMessageMaxPockets(gameConfig.getInt("limit_message_max_pockets", 5));

        config.setSettingsValuesMap(JmmUtils.stringObjectMap(JmmUtils.getNode(gameConfig, "settings")));
        config.setMaxHistorySize(gameConfig.getInt("max_history_size", 100));
    }

    protected TableConfig parseTableConfig(JMObject<JMNode> jmNode) {
        return new TableConfig(jmNode);
    }

    protected BallAnimationConfig parseBallAnimation(JMObject<JMNode> jmNode) {
        return new BallAnimationConfig(jmNode);
    }

    protected GameFlowConfig parseGameFlowConfig(JMObject<JMNode> jmNode) {
        return new GameFlowConfig(jmNode);
    }

    protected SwipeConfig parseSwipeConfig(JMObject<JMNode> jmNode) {
        return new SwipeConfig(jmNode);
    }

    @Override
    protected void parseLimits(TableGameConfiguration config) {
        JMArray<JMObject<JMNode>> limitsArray = getLimitsArray();

        List<RouletteLimits> allRouletteLimits = new ArrayList<>();
        List<GameLimitsInfo> altLimits = new ArrayList<>(limitsArray.size());

        // Entry i yields roulette limits named "alt" + i and its own limits summary, whose
        // roulette limits list holds only that entry's limits.
        for (int i = 0; i < limitsArray.size(); i++) {
            JMObject<JMNode> limitNode = limitsArray.get(i);
            List<RouletteLimits> rouletteLimits = parseRouletteLimits(limitNode, i);
            allRouletteLimits.addAll(rouletteLimits);

            GameLimitsInfo limitsInfo = parseLimitsInfo(limitNode);
            limitsInfo.setRouletteLimits(rouletteLimits);

            altLimits.add(limitsInfo);
        }
        // the first entry of the limits array becomes the root limits, the rest become alt limits
        GameLimitsInfo rootLimits = altLimits.remove(0);
        // With three entries the root comes from entry 0, its alternatives are entries 1 and 2,
        // and its roulette limits are replaced by alt0, alt1 and alt2 from all entries; remove(0)
        // needs at least one entry, and getLimitsArray passes the array through checkIfEmpty.
        rootLimits.setAltLimits(altLimits);
        rootLimits.setRouletteLimits(allRouletteLimits);
        config.setLimits(rootLimits);
    }

    protected JMArray<JMObject<JMNode>> getLimitsArray() {
        return JmmUtils.checkIfEmpty(JmmUtils.getMandatoryArray(gameConfig, "limits"), "limits");
    }

    /**
     * Only min and max come from the node; position bet limits and the fun notice counts are
     * always zeroed.
     */
    protected GameLimitsInfo parseLimitsInfo(JMObject<JMNode> jmNode) {
        GameLimitsInfo limitsInfo = new GameLimitsInfo();
        limitsInfo.setMinBet(jmNode.getLong("min"));
        limitsInfo.setMaxBet(jmNode.getLong("max"));
        limitsInfo.setMinPosBet(0L);
        limitsInfo.setMaxPosBet(0L);
        limitsInfo.setFunNoticeGames(0);
        limitsInfo.setFunNoticePayouts(0);
        return limitsInfo;
    }

    protected List<RouletteLimits> parseRouletteLimits(JMObject<JMNode> limitObject, int i) {
        RouletteLimits rouletteLimits = new RouletteLimits();
        // The index only sets this name; it does not change which values are read.
        rouletteLimits.setTableLimitsName("alt" + i);
        JMObject<JMNode> betLimitsNode = limitObject.get("bet_limits");
        Map<RouletteLimitTypesEnum, LimitsData> rouletteLimitsMap = new HashMap<>();
        // Each enum constant is looked up in bet_limits under its name in lower case, expecting an
        // array of min then max, so [1, 100] becomes LimitsData(1, 100).
        for (RouletteLimitTypesEnum limitType : RouletteLimitTypesEnum.values()) {
            JMArray<JMNode> limitTypeArray = betLimitsNode.get(limitType.toString().toLowerCase(Locale.ROOT));
            if (limitTypeArray != null) {
                rouletteLimitsMap.put(limitType, new LimitsData(((long) limitTypeArray.getLong(0)), ((long) limitTypeArray.getLong(1))));
            } else {
                // A missing type is only logged at debug level and left out of the map, so later
                // lookups for it find no entry.
                Logger.debug("[RouletteConfigParser] " + limitType + " limits is missed in config");
            }
        }
        rouletteLimits.setLimits(rouletteLimitsMap);
        // The alternative info is a separate object parsed from the same node, not the one
        // parseLimits creates.
        rouletteLimits.setInfoAlternative(parseLimitsInfo(limitObject));

        // Wrapped in an immutable one-element list; parseLimits copies it into the combined list
        // with addAll instead of adding to it.
        return Collections.singletonList(rouletteLimits);
    }

    protected Map<BetType, BetTypeConfig> betTypesMap(JMObject<JMNode> jmNode) {
        Map<BetType, BetTypeConfig> map;
        if (jmNode != null) {
            map = new HashMap<>();
            for (String fieldName : jmNode.fields()) {
                // Field names are upper-cased with Locale.ROOT to match BetType constants; a name
                // with no constant makes valueOf throw IllegalArgumentException and stops parsing.
                BetType betType = BetType.valueOf(fieldName.toUpperCase(Locale.ROOT));
                map.put(betType, new BetTypeConfig(JmmUtils.getNode(jmNode, fieldName)));
            }
        } else {
            // A missing bet_types section yields an immutable empty map rather than null.
            map = Collections.emptyMap();
        }
        return map;
    }

}
