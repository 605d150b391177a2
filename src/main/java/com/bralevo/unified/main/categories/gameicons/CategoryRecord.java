/*
 * Pairs a category with the games whose icons its tile shows; both references are fixed at
 * construction and returned as given.
 */
package com.bralevo.unified.main.categories.gameicons;

import com.bralevo.middle.model.Category;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

public class CategoryRecord {

    private final Category category;
    private final List<LobbyGameInfo> gamesToShow;

    public CategoryRecord(Category category, List<LobbyGameInfo> gamesToShow) {
        this.category = category;
        this.gamesToShow = gamesToShow;
    }

    public Category getCategory() {
        return category;
    }

    public List<LobbyGameInfo> getGamesToShow() {
        return gamesToShow;
    }

}
