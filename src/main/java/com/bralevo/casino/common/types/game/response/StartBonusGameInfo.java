package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the slot start bonus game response; the reply carries no fields of its own.
 */
public class StartBonusGameInfo extends AbstractCasinoGameInfo {
}
