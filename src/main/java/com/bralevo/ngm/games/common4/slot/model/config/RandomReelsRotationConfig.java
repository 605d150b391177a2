/*
 * Varies cascade reel timing at random. Each getter for speed, acceleration and the start, stop
 * and next-symbol delays multiplies the configured value by a fresh factor in [0.5, 1.5). Every
 * call draws a new number, so two reads of the same setting usually differ.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import java.util.Random;

public class RandomReelsRotationConfig extends CascadeReelsRotationConfig {

    protected Random random;

    public RandomReelsRotationConfig() {
        random = new Random();
    }

    protected float getRandomMultiplier() {
        // nextFloat is in [0, 1), so adding 0.5 gives a factor between half and just under one and
        // a half times the base.
        return .5f + random.nextFloat();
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
        // The product is cast to int, truncating; for example, a delay of 100 with a factor of
        // 0.734 gives 73.
        return (int)(super.getNextReelStartDelay(reel) * getRandomMultiplier());
    }

    @Override
    public int getNextReelStopDelay(int reel) {
        return (int)(super.getNextReelStopDelay(reel) * getRandomMultiplier());
    }

    @Override
    public int getNextSymbolStartDelay() {
        return (int)(super.getNextSymbolStartDelay() * getRandomMultiplier());
    }

}
