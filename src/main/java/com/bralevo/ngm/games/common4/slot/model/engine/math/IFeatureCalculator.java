package com.bralevo.ngm.games.common4.slot.model.engine.math;

/**
 * Marks a calculator that triggers a feature (free spins, bonus) rather than paying a base game
 * win.
 */
public interface IFeatureCalculator extends IWinCalculator {
}
