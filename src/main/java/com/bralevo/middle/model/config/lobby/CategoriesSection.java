package com.bralevo.middle.model.config.lobby;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Categories menu section, tied to the categories menu layout ids in LobbyContent; lists the ids
 * of the categories it shows.
 */
public class CategoriesSection extends Section {
    /**
     * The "strings:" prefix is part of the JSON key. Null when the key is missing.
     */
    @SerializedName("strings:categories")
    private List<String> categories;

    public List<String> getCategories() {
        return categories;
    }
}
