package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Payload of the gamble color or suit reply; the reply carries no fields of its own.
 */
public class DoubleColorSuitInfo extends AbstractCasinoGameInfo {
}
