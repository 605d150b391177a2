package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories shown in the lobby opened from inside a game; empty when the layout has no such
 * config.
 */
public class InGameLobbyConfig {

    /**
     * Gson keeps this empty list when the key is missing, so callers get an empty list.
     */
    @SerializedName("categories")
    private List<Category> categories = new ArrayList<>();

    public List<Category> getCategories() {
        return categories;
    }
}
