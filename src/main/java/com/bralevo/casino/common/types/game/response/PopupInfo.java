package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the slot popup response; the reply carries no fields of its own.
 */
public class PopupInfo extends AbstractCasinoGameInfo {
}
