package com.bralevo.casino.common.types.game.requests;

/**
 * Game categories request of one template type.
 */
public interface IGetGameCategoriesRequest extends IGameRequest {

    /**
     * The template type is free text, and this interface fixes no values.
     */
    String getTemplateType();

}
