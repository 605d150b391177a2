package com.bralevo.system.common.types.galaxy;

/**
 * UMS login request; may ask for the waiting messages of the player.
 */
public interface IUmsLoginRequest {

    /**
     * Boxed, so null is possible besides true and false; unboxing null throws
     * NullPointerException.
     */
    Boolean getWaitingMessages();
}
