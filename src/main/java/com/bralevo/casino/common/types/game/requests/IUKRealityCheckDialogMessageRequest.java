package com.bralevo.casino.common.types.game.requests;

/**
 * Answer to a reality check dialog message.
 */
public interface IUKRealityCheckDialogMessageRequest extends IGameRequest {

    /**
     * The request has the same shape as IUKRealityCheckResponsibleGamingRequest: a dialog id plus
     * the input text.
     */
    String getDialogId();

    String getInput();

}
