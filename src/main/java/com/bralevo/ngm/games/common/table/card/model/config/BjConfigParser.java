/*
 * Builds the blackjack config in two steps: first the item map, by having a config factory create
 * one item per entry of the project's configs node and initialise it from the game config section
 * with the same key; then the inherited parse step on the new config. parseLimits replaces the
 * base limit reading with a limits array whose first entry becomes the root limit and whose later
 * entries become its alternative limits, each with optional side bet limits.
 */
package com.bralevo.ngm.games.common.table.card.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.SidebetLimits;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common.table.model.config.TableConfigurationParser;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class BjConfigParser extends TableConfigurationParser {

	public BjConfigParser(JMObject<JMNode> gameConfig) {
		super(gameConfig);
	}

	@Override
	public BjConfig getConfig() {
		// Items are set before parse runs, so the config already carries them during the inherited
		// parsing.
		BjConfig config = new BjConfig(parseItemsMap());
		parse(config);
		return config;
	}

	protected Map<String, IConfigItem> parseItemsMap(){
		final ConfigFactory factory = new ConfigFactory("configs", gameConfig);
		return Collections.unmodifiableMap(factory.getMap());
	}

	@Override
	protected void parseLimits(TableGameConfiguration config) {
		JMNode limitsNode = gameConfig.get("limits");
		if (limitsNode == null) {
			missingPropertyError("limits");
		}
		JMArray<JMNode> limitsArray = JMM.toArray(limitsNode);
		// A missing array and an empty one are both rejected, since the first entry is needed as
		// the root limit.
		if ((limitsArray == null) || (limitsArray.isEmpty())) {
			throw new IllegalArgumentException("Configuration should contain at least one limit entry");
		}

		GameLimitsInfo root = new GameLimitsInfo();
		root.setAltLimits(new ArrayList<>());
		for (int i = 0; i < limitsArray.size(); i++) {
			JMObject<JMNode> limitObject = (JMObject<JMNode>) limitsArray.get(i);
			long minBet = limitObject.getLong("min");
			long maxBet = limitObject.getLong("max");

			GameLimitsInfo limit;
			// Example: entries [{min 1, max 100}, {min 5, max 500}] give a root of 1 to 100 whose
			// alt limits list holds one limit of 5 to 500; later entries get no alt list of their
			// own.
			if (i == 0) {
				limit = root;
			} else {
				limit = new GameLimitsInfo();
				root.getAltLimits().add(limit);
			}
			limit.setMinBet(minBet);
			limit.setMaxBet(maxBet);
			// Per-position limits and fun-notice counts are not read from the config; they are set
			// to zero for every limit.
			limit.setMinPosBet(0L);
			limit.setMaxPosBet(0L);
			limit.setFunNoticeGames(0);
			limit.setFunNoticePayouts(0);

			// parseSideBetLimits turns a null node into null side bet limits.
			limit.setSidebetLimits(parseSideBetLimits(JmmUtils.getNode(limitObject, "side_bets")));
		}
		config.setLimits(root);
	}

	protected SidebetLimits parseSideBetLimits(JMObject<JMNode> limitObject){
		final SidebetLimits sidebetLimits;
		if (limitObject == null){
			sidebetLimits = null;
		} else {
			sidebetLimits = new SidebetLimits();
			for (String key : limitObject.fields()) {
				JMObject<JMNode> sideBetLimit = (JMObject<JMNode>) limitObject.get(key);
				// pair and buster both set the player min and max, so with both present the later
				// one in field order wins; keys not named here are ignored.
				if ("pair".equals(key) || "buster".equals(key)) {
					sidebetLimits.setPlayerMinBet(sideBetLimit.getLong("min"));
					sidebetLimits.setPlayerMaxBet(sideBetLimit.getLong("max"));
				} else if ("dealer_pair".equals(key)) {
					sidebetLimits.setDealerMinBet(sideBetLimit.getLong("min"));
					sidebetLimits.setDealerMaxBet(sideBetLimit.getLong("max"));
				} else if ("plus_three".equals(key)) {
					sidebetLimits.setTwentyOnePlusThreeMinBet(sideBetLimit.getLong("min"));
					sidebetLimits.setTwentyOnePlusThreeMaxBet(sideBetLimit.getLong("max"));
				} else if ("lucky".equals(key)) {
					sidebetLimits.setLuckyLuckyMinBet(sideBetLimit.getLong("min"));
					sidebetLimits.setLuckyLuckyMaxBet(sideBetLimit.getLong("max"));
				}
			}
		}

		return sidebetLimits;
	}
}
