package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Payload of the generic game response; the reply carries no fields of its own.
 */
public class GenericGameInfo extends AbstractCasinoGameInfo {
}
