/*
 * Balance, total bet and state-id operations shared by BottomPanel and DesktopBottomPanel.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel;

public interface IBottomPanel {

	void updateBalance();

	void updateBalance(long balance);

	void updateBet(long totalBet);

	void setState(String state);

	String getState();
}
