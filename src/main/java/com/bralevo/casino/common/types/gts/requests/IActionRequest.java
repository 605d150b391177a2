package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS game action request.
 */
public interface IActionRequest {

    /**
     * The pick and the action type both travel as plain text.
     */
    String getPick();

    String getType();

}
