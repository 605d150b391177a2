package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the self exclusion reply; the reply carries no fields of its own.
 */
public class SelfExcludeInfo extends AbstractCasinoGameInfo {
}
