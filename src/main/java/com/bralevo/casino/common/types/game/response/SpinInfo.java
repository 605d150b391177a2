package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the slot spin response; the reply carries no fields of its own.
 */
public class SpinInfo extends AbstractCasinoGameInfo {
}
