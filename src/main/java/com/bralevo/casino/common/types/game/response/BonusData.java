package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

/**
 * Base of the bonus data kinds (free spins, golden chips, GSB).
 */
public abstract class BonusData implements IData {
}
