/*
 * Reads animation timings and path curve coefficients from one game config section in init and
 * exposes them through getters; every value is zero until init runs.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class AnimationsConfig implements IConfigItem {

	public static final String TYPE = "animations";

	/**
	 * These three have defaults in init; the protected fields below are read without one.
	 */
	private int chipsAnimationDuration;
	private float bezierCoefficient;
	private int delayBeforeHideLostLabel;

	protected int cardDealDuration;
	protected float cardFlipDuration;
	protected int splitDuration;
	protected int gatherCardsDuration;
	protected int cardToPackDuration;
	protected int sideBetLossDelay;
	protected float pathBezierCoefficient;
	protected float splitPathBezierCoefficient;

	@Override
	public void init(JMObject<JMNode> jmNode) {
		// The eight protected values are read with no fallback given, while the last three fall
		// back to 500, 0 and 700.
		cardFlipDuration = jmNode.getInt("card_flip_duration");
		// cardFlipDuration is a float but is read through getInt, so it always holds a whole
		// number.
		cardDealDuration = jmNode.getInt("card_deal_duration");
		splitDuration = jmNode.getInt("split_duration");
		// The field is named gather but its key is collect_cards_duration.
		gatherCardsDuration = jmNode.getInt("collect_cards_duration");
		cardToPackDuration = jmNode.getInt("card_to_pack_duration");
		sideBetLossDelay = jmNode.getInt("side_bet_loss_delay");
		pathBezierCoefficient = jmNode.getFloat("path_bezier_coefficient");
		// The split path coefficient comes from split_bezier_coefficient, and bezierCoefficient
		// below is a separate value under its own key.
		splitPathBezierCoefficient = jmNode.getFloat("split_bezier_coefficient");
        chipsAnimationDuration = jmNode.getInt("chips_animation_duration", 500);
        bezierCoefficient = jmNode.getFloat("bezier_coefficient", 0f);
        delayBeforeHideLostLabel = jmNode.getInt("delay_before_hide_lost_label", 700);
	}

	public int getCardDealDuration() {
		return cardDealDuration;
	}

	public float getCardFlipDuration() {
		return cardFlipDuration;
	}

	public int getSplitDuration() {
		return splitDuration;
	}

	public int getGatherCardsDuration() {
		return gatherCardsDuration;
	}

	public int getCardToPackDuration() {
		return cardToPackDuration;
	}

	public int getSideBetLossDelay() {
		return sideBetLossDelay;
	}

	public float getPathBezierCoefficient() {
		return pathBezierCoefficient;
	}

	public float getSplitPathBezierCoefficient() {
		return splitPathBezierCoefficient;
	}

	public int getChipsAnimationDuration() {
		return chipsAnimationDuration;
	}

	public float getBezierCoefficient() {
		return bezierCoefficient;
	}

	public int getDelayBeforeHideLostLabel() {
		return delayBeforeHideLostLabel;
	}
}
