package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the slot pick bonus response; the reply carries no fields of its own.
 */
public class PickBonusInfo extends AbstractCasinoGameInfo {
}
