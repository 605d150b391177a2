/*
 * A desktop bottom bar that shows only the total bet in its "bet_label". Both balance updates do
 * nothing, and the state id is only stored and returned without changing what is shown.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.i18n.MoneyFormatter;

public class DesktopBottomPanel extends StackPanel implements IBottomPanel {

	protected final MoneyFormatter formatter = GameContext.moneyFormatter();
	/**
	 * Starts as "regular", the id of BottomPanel.State.REGULAR.
	 */
	protected String stateId = BottomPanel.State.REGULAR.id();
	protected Label betLabel;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		// setup must run before updateBet, which uses this label.
		betLabel = (Label) lookup("bet_label");
	}

	@Override
	public void updateBet(long totalBet) {
		// Builds two lines, such as the lowercased "total_bet" text, a colon, a line break and
		// then the formatted amount.
		String totalBetText = Resources.getText("total_bet").toLowerCase();
		betLabel.setText(totalBetText + ":\n" + formatter.formatAmount(totalBet));
	}

	@Override
	public void updateBalance() {
	}

	@Override
	public void updateBalance(long balance) {
	}

	@Override
	public void setState(String stateId) {
		this.stateId = stateId;
	}

	@Override
	public String getState() {
		return stateId;
	}

}
