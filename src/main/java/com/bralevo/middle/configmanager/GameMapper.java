/*
 * Rewrites game codes in parsed config objects using a fixed replacement table, leaving codes
 * without an entry unchanged. Both transform overloads change the given object in place and return
 * that same instance, or null for null input.
 */
package com.bralevo.middle.configmanager;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.GameContentConfig;
import com.bralevo.middle.model.config.GameInfoParamsConfig;
import com.bralevo.unified.commons.model.GameInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Game codes mapper.
 */
public class GameMapper {
    /**
     * Keys are codes as they appear in config and values are the codes put in their place; lookups
     * are exact and case-sensitive.
     */
    private Map<String, String> gamesCodes = new HashMap<>();

    public GameMapper() {
        gamesCodes.put("mcb", "mrcb");
        gamesCodes.put("gtsir", "ir");
    }

    public GameContentConfig transform(GameContentConfig gameContents) {
        if (gameContents == null) {
            return null;
        }

        if (gameContents.getCategories() != null) {
            for (Category category : gameContents.getCategories()) {
                if (category == null || category.getGames() == null) {
                    continue;
                }

                // Uses an index so each code can be replaced with set() in the category's own
                // list; e.g. [mcb, x] becomes [mrcb, x].
                for (int gameCounter = 0; gameCounter < category.getGames().size(); gameCounter++) {
                    String gameCode = category.getGames().get(gameCounter);
                    String validGameCode = gamesCodes.get(gameCode);
                    if (validGameCode != null) {
                        category.getGames().set(gameCounter, validGameCode);
                    }
                }
            }
        }
        if (gameContents.getGames() != null) {
            for (GameInfo gameInfo : gameContents.getGames()) {
                // Top-level game entries are changed through setId instead of being replaced.
                String validGameCode = gamesCodes.get(gameInfo.getId());
                if (validGameCode != null) {
                    gameInfo.setId(validGameCode);
                }
            }
        }

        return gameContents;
    }

    public GameInfoParamsConfig transform(GameInfoParamsConfig gameInfoParamsConfig) {
        if (gameInfoParamsConfig == null) {
            return null;
        }
        // Entries are updated by assigning gameCode directly, so every holder of this config sees
        // the new codes.
        for (GameInfoParamsConfig.Entry entry : gameInfoParamsConfig.entryList) {
            String validGameCode = gamesCodes.get(entry.gameCode);
            if (validGameCode != null) {
                entry.gameCode = validGameCode;
            }
        }
        return  gameInfoParamsConfig;
    }
}
