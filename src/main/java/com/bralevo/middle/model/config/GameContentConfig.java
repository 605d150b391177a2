/*
 * Holds the game and category lists parsed by Gson and answers lookups by id, finding categories
 * through a lazily built map and games through a linear scan. merge folds another config into this
 * one, adding unknown games and categories and extending the game lists of shared categories.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.Category;
import com.bralevo.unified.commons.model.GameInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameContentConfig {

    @SerializedName("categories")
    private List<Category> categories = new ArrayList<>();

    /**
     * Transient, so Gson neither reads nor writes it. It is built on the first getCategory call.
     */
    private transient Map<String, Category> categoriesMap;

    @SerializedName("games")
    private List<GameInfo> games = new ArrayList<>();

    public List<Category> getCategories() {
        return categories;
    }

    public Category getCategory(String categoryId) {
        if (categoriesMap == null) {
            fillCategoriesMap();
        }
        return categoriesMap.get(categoryId);
    }

    /**
     * A null id returns null, and ids match ignoring case.
     */
    @SuppressWarnings("WeakerAccess")
    public GameInfo getGame(String gameId) {
        if (gameId != null) {
           for (GameInfo gameInfo : games) {
               if (gameId.equalsIgnoreCase(gameInfo.getId())) {
                   return gameInfo;
               }
           }
        }
        return null;
    }

    /**
     * Rebuilt from scratch each time, so with duplicate ids the later category wins.
     */
    private void fillCategoriesMap() {
        categoriesMap = new HashMap<>();
        for (Category category : categories) {
            categoriesMap.put(category.getId(), category);
        }
    }

    public List<GameInfo> getGames() {
        return games;
    }

    // Merges other config to this
    public void merge(GameContentConfig another) {
        // Rebuilt first because the list may have changed through getCategories since the map was
        // made.
        fillCategoriesMap();

        for (GameInfo gameInfo : another.games) {
            if (getGame(gameInfo.getId()) == null) {
                // If this config doesn't contain game with same gameId
                games.add(gameInfo);
            }
        }

        for (Category category : another.categories) {
            Category existingCategory = getCategory(category.getId());
            if (existingCategory == null) {
                categories.add(category);
            } else {
                for (String gameInCategory : category.getGames()) {
                    // Game ids inside a category compare case-sensitively, unlike getGame. For
                    // example, existing [x] plus incoming [x, y] gives [x, y].
                    if (!existingCategory.getGames().contains(gameInCategory)) {
                        existingCategory.getGames().add(gameInCategory);
                    }
                }
            }

        }

        // Rebuilt again so the categories appended above can be found by getCategory.
        fillCategoriesMap();
    }

}
