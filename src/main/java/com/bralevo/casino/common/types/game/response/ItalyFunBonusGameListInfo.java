package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the Italian fun bonus game list notification; it carries no fields of its own.
 */
public class ItalyFunBonusGameListInfo extends AbstractCasinoGameInfo {
}
