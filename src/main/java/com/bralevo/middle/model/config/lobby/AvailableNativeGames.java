package com.bralevo.middle.model.config.lobby;

/**
 * Ids of the native games available in a layout, read from a flat JSON array of strings.
 */
public class AvailableNativeGames {
    private final String[] games;

    /**
     * Keeps the given array itself; later changes to it show here.
     */
    public AvailableNativeGames(String[] games) {
        this.games = games;
    }
}
