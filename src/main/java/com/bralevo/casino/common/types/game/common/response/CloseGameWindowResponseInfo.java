package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Payload of the close game window response; the reply carries no fields of its own.
 */
public class CloseGameWindowResponseInfo extends AbstractCasinoGameInfo {
}
