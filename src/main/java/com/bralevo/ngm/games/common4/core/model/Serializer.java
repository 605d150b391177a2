package com.bralevo.ngm.games.common4.core.model;

/**
 * Saves a part of the game's state to a string and restores it from one.
 */
public interface Serializer {

    String write();

    /**
     * Expects a string that write() produced, so that the same state comes back.
     */
    void parse(String serialized);
}
