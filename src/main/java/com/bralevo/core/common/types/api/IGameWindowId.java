package com.bralevo.core.common.types.api;

/**
 * Payload that names the game window it belongs to.
 */
public interface IGameWindowId {

    /**
     * Does not extend IData; a payload adds it to say which game window it belongs to.
     */
    String getWindowId();

    void setWindowId(String windowId);
}
