package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the Marvel finish round notification; the notification carries no fields.
 */
public class MarvelFinishRoundInfo extends AbstractCasinoGameInfo {
}
