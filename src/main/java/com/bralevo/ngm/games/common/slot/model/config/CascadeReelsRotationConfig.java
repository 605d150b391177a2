/*
 * Extends the base reel rotation settings with an acceleration and a delay before the next symbol
 * starts moving. setup loads the base keys first, then these two, using 25 and 80 when their keys
 * are absent.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class CascadeReelsRotationConfig extends ReelsRotationConfig {

	private float acceleration;
	private int nextSymbolStartDelay;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		setAcceleration(cfg.getFloat("acceleration", 25f));
		setNextSymbolStartDelay(cfg.getInt("next_symbol_start_delay", 80));
	}

	public float getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	public int getNextSymbolStartDelay() {
		return nextSymbolStartDelay;
	}

	public void setNextSymbolStartDelay(int nextSymbolStartDelay) {
		this.nextSymbolStartDelay = nextSymbolStartDelay;
	}
}
