package com.bralevo.middle.model.config.lobby;

import com.google.gson.annotations.SerializedName;

/**
 * Section that shows one game tour of the game tour config.
 */
public class GameTourSection extends Section {
    /**
     * Null when the section has no game tour id key.
     */
    @SerializedName("string:game_tour_id")
    private String gameTourId;

    public String getGameTourId() {
        return gameTourId;
    }
}
