package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the free spins bonus response; the reply carries no fields of its own.
 */
public class FreeSpinsBonusInfo extends AbstractCasinoGameInfo {
}
