package com.bralevo.casino.common.types.game.requests;

/**
 * Request for the game features activated for the player.
 */
public interface IGetActivatedGameFeatures extends IGameRequest {
}
