package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Payload of the BlackJack input reply; the reply carries no fields of its own.
 */
public class BlackJackInputInfo extends AbstractCasinoGameInfo {
}
