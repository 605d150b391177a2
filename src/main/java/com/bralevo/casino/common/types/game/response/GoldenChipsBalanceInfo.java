package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the golden chips balance notification; it carries no fields of its own.
 */
public class GoldenChipsBalanceInfo extends AbstractCasinoGameInfo {
}
