package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the dialog close response; the reply carries no fields of its own.
 */
public class DialogCloseInfo extends AbstractCasinoGameInfo {
}
