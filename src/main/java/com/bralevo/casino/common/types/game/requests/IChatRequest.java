package com.bralevo.casino.common.types.game.requests;

/**
 * Chat message request.
 */
public interface IChatRequest extends IGameRequest {

    /**
     * The message text arrives as the client sends it. No length limit is set here.
     */
    String getChatMessage();

}
