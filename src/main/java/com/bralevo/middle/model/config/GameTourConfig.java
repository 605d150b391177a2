/*
 * Holds game tours read from JSON and finds one by id through a map built on the first getGameTour
 * call.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.game.GameTourModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "CanBeFinal"})
public class GameTourConfig {

    @SerializedName("tours")
    private List<GameTourModel> tours = new ArrayList<>();
    private Map<String, GameTourModel> toursMap;

    public List<GameTourModel> getTours() {
        return tours;
    }

    // The map is built once, so tours added to the list afterwards are not found. The argument is
    // matched against tour ids.
    public GameTourModel getGameTour(String gameId) {
        if (toursMap == null) {
            // create map with tour ids as keys
            toursMap = new HashMap<>();
            for (GameTourModel model : tours) {
                toursMap.put(model.getId(), model);
            }
        }

        return toursMap.get(gameId);
    }
}
