package com.bralevo.casino.common.types.game.requests;

/**
 * Answer to a UK reality check responsible gaming dialog.
 */
public interface IUKRealityCheckResponsibleGamingRequest extends IGameRequest {

    /**
     * The input is plain text, and this interface defines no set of accepted answers.
     */
    String getDialogId();

    String getInput();

}
