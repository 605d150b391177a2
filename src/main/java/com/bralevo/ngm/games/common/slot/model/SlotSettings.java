/*
 * Adds a left-hand layout flag, exposed as a bindable property, to the common settings and turns
 * turbo off during free spins.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class SlotSettings extends Settings {

	private BooleanProperty leftHand = new BooleanProperty(false);

	@Override
	public void setup() {
		super.setup();
	}

	public boolean isLeftHand() {
		return leftHand.getValue();
	}

	public void setLeftHand(boolean leftHand) {
		this.leftHand.setValue(leftHand);
	}

	public BooleanProperty getLeftHandProperty() {
		return leftHand;
	}

	@Override
	public boolean isTurbo() {
		// The user's turbo choice is kept but reported as false while free spins run.
		return super.isTurbo() && !SlotGame.state().isFreeSpins();
	}
}
