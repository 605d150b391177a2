/*
 * Reads card layout numbers and a rank-to-score table from one game config section; the
 * rank_scores section must exist.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.games.common.table.ui.widget.Card;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class CardsConfig implements IConfigItem {

	public static final String TYPE = "cards";

	protected float splitScale;
	protected float packShear;
	protected float deckAngle;
	protected int cardsForEachHand;
	protected Map<Card.Rank, Integer> rankScoresMap;

	@Override
	public void init(JMObject<JMNode> jmNode) {
		cardsForEachHand = jmNode.getInt("cards_dealt_for_hand");
		splitScale = jmNode.getFloat("split_scale");
		packShear = jmNode.getFloat("pack_shear");
		deckAngle = jmNode.getFloat("deck_angle");

		rankScoresMap = parseRankScoresMap(JmmUtils.getMandatoryNode(jmNode, "rank_scores"));
	}

	protected Map<Card.Rank, Integer> parseRankScoresMap(JMObject<JMNode> jmRanks) {
		// EnumMap keeps entries in rank declaration order, not config order, and ranks the config
		// omits are simply absent.
		Map<Card.Rank, Integer> result = new EnumMap<>(Card.Rank.class);
		
		for (String jmRank : jmRanks.fields()) {
			// The field name is upper-cased with the root locale, so case rules do not vary by
			// system locale, and must then match a Card.Rank constant, or valueOf throws
			// IllegalArgumentException; a field named king is looked up as KING.
			Card.Rank rank = Card.Rank.valueOf(jmRank.toUpperCase(Locale.ROOT));
			int score = jmRanks.getInt(jmRank);
			
			result.put(rank, score);
		}
		
		return result;
	}
	
	public float getSplitScale() {
		return splitScale;
	}

	public float getPackShear() {
		return packShear;
	}

	public float getDeckAngle() {
		return deckAngle;
	}

	public int getCardsForEachHand() {
		return cardsForEachHand;
	}

	public Map<Card.Rank, Integer> getRankScoresMap() {
		return rankScoresMap;
	}
}
