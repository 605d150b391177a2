package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Base of the payloads that casino game responses and notifications carry.
 */
public abstract class AbstractCasinoGameInfo implements IInfo {
}
