/*
 * Scales the speed, acceleration and each delay by a fresh random factor from 0.5 up to but not
 * including 1.5 on every call, so two reads of the same getter usually differ. Example: a delay of
 * 80 with factor 0.7 returns 56, truncated to an int.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import java.util.Random;

public class RandomReelsRotationConfig extends CascadeReelsRotationConfig {

	protected Random random = new Random();

	protected float getRandomMultiplier() {
		return 0.5f + random.nextFloat();
	}
	
	@Override
	public float getSpeed() {
		return super.getSpeed() * getRandomMultiplier();
	}

	@Override
	public float getAcceleration() {
		return super.getAcceleration() * getRandomMultiplier();
	}

	@Override
	public int getNextReelStartDelay(int reel) {
		return (int) (super.getNextReelStartDelay(reel) * getRandomMultiplier());
	}
	
	@Override
	public int getNextReelStopDelay(int reel) {
		return (int) (super.getNextReelStopDelay(reel) * getRandomMultiplier());
	}

	@Override
	public int getNextSymbolStartDelay() {
		return (int) (super.getNextSymbolStartDelay() * getRandomMultiplier());
	}
}
