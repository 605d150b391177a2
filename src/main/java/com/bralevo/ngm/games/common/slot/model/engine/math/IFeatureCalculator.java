package com.bralevo.ngm.games.common.slot.model.engine.math;

/**
 * Marks a calculator that triggers a feature (free spins, bonus) rather than paying a base game
 * win.
 */
public interface IFeatureCalculator extends IWinCalculator {
}
