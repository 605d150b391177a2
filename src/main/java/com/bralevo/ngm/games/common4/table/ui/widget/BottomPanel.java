/*
 * Keeps the total bet and mirrors it, formatted by GameContext, into the "total_bet" label that
 * setup looks up. The regular bet is only stored and returned. setTotalBet needs setup to have run
 * first, because the label is null until then.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class BottomPanel extends Panel {

	protected Label totalBetLabel;
	protected long totalBet;
	protected long regularBet;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		totalBetLabel = (Label) lookup("total_bet");

		updateTotalBet();
	}

	public void setTotalBet(long value) {
		totalBet = value;
		updateTotalBet();
	}

	public long getTotalBet() {
		return totalBet;
	}

	public void setRegularBet(long regularBet) {
		this.regularBet = regularBet;
	}

	public long getRegularBet() {
		return regularBet;
	}

	protected void updateTotalBet() {
		totalBetLabel.setText(GameContext.formatAmount(totalBet));
	}

}
