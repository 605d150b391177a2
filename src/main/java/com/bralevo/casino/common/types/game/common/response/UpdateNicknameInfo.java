package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Payload of the update nickname response; the reply carries no fields of its own.
 */
public class UpdateNicknameInfo extends AbstractCasinoGameInfo {
}
