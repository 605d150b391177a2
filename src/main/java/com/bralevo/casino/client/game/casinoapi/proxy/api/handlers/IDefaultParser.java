package com.bralevo.casino.client.game.casinoapi.proxy.api.handlers;

/**
 * The parser used for game server constants that have no parser of their own.
 */
public interface IDefaultParser extends IChunksParser {
}
