package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * Class BottomPanel represent panel in the bottom of game screen.
 * It contains the total bet label.
 */
public class BottomPanel extends Panel {

	protected Label totalBetLabel;
	protected long totalBet;
	protected long regularBet;

	/**
	 * Builds BottomPanel items:
	 * it looks up the total bet label and updates it.
	 *
	 * @param cfg JMObject convertible to json which represents BottomPanel item
	 */
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		totalBetLabel = (Label) lookup("total_bet");

		updateTotalBet();
	}

	/**
	 * Updates total bet label with corresponding value of bet in game.
	 *
	 * @param value total bet
	 */
	public void setTotalBet(long value) {
		this.totalBet = value;
		updateTotalBet();
	}

	public long getTotalBet() {
		return totalBet;
	}

	public void setRegularBet(long regularBet) {
		// Stored only; it does not refresh the label.
		this.regularBet = regularBet;
	}

	public long getRegularBet() {
		return regularBet;
	}

	protected void updateTotalBet() {
		// Called from setup, so totalBetLabel must exist before any setTotalBet call.
		totalBetLabel.setText(GameContext.formatAmount(totalBet));
	}
}
