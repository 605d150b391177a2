/*
 * Blackjack golden chips panel that reads the left-hand setting and shows or hides itself only by
 * toggling visibility. When golden chips are visible, it widens the scroll range by two spacings
 * at one end chosen by that setting.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.chip;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsPanel;

public class BjGoldenChipsPanel extends GoldenChipsPanel {
	float minScrollValueOffset;
	float maxScrollValueOffset;

	@Override
	protected boolean isLeftHand() {
		// The stored setting is unboxed, so it must be present.
		return BjGame.settings().<Boolean>getItemValue("left_hand");
	}

	@Override
	public void show() {
		setVisible(true);
	}

	@Override
	public void hide() {
		setVisible(false);
	}

	@Override
	protected void layoutChips() {
		super.layoutChips();
		final boolean isLeftHand = isLeftHand();
		// Spacing 20 gives a max offset of -40 for right-hand play, or a min offset of +40 for
		// left-hand play; otherwise both are 0.
		maxScrollValueOffset = gcVisible && !isLeftHand ? -spacing * 2 : 0;
		minScrollValueOffset = gcVisible && isLeftHand ? spacing * 2 : 0;
	}

	@Override
	protected float minScrollValue() {
		return super.minScrollValue() + minScrollValueOffset;
	}

	@Override
	protected float maxScrollValue() {
		return super.maxScrollValue() + maxScrollValueOffset;
	}
}
