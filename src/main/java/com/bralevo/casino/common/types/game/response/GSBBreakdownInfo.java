package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the GSB breakdown response; the reply carries no fields of its own.
 */
public class GSBBreakdownInfo extends AbstractCasinoGameInfo {
}
