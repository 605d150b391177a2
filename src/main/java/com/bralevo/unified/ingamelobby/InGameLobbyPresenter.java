/*
 * Supplies the in-game lobby's categories and games and routes its close button to the navigator,
 * filtering out the game the lobby was opened from in both game lists. Categories come from the
 * middle layer's in-game lobby. On init, the first category's games come from that same object,
 * while a clicked category's games come from the game layer.
 */
package com.bralevo.unified.ingamelobby;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.ingamelobby.InGameLobby;
import com.bralevo.middle.model.Category;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.unified.common.BasePresenterWithGameItem;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.ArrayList;
import java.util.List;

public class InGameLobbyPresenter extends BasePresenterWithGameItem<InGameLobbyContract.View, InGameLobbyContract.Navigator>
        implements InGameLobbyContract.Presenter {

    private final InGameLobby inGameLobby;
    private final String currentGameId;

    public InGameLobbyPresenter(InGameLobbyContract.View view, InGameLobbyContract.Navigator router, MiddleLayer middleLayer, String currentGameId) {
        super(view, router, middleLayer, "In Game Lobby");
        this.inGameLobby = middleLayer.getInGameLobby();
        this.currentGameId = currentGameId;
    }

    @Override
    public void onInit() {
        List<Category> categories = inGameLobby.getCategories();
        // A null or empty category list shows nothing, which leaves the view with no tabs.
        if (categories != null && categories.isEmpty() == false) {
            view.showCategories(categories);
            view.showCategoryGames(filterGames(inGameLobby.gamesForCategory(categories.get(0))));
        }
    }

    @Override
    public void categoryClicked(Category category) {
        // This event is tagged with the category name rather than a game id.
        GameAnalytics.get().getTracker().sendEvent(
                Events.just("in_game_lobby_game_click")
                        .withPlaceholder("{gameCategory}", category.getName()));
        view.showCategoryGames(filterGames(middleLayer.getGameLayer().getLobbyGames(category)));
    }

    @Override
    public void closeLicked() {
        navigator.closeCurrentScreen();
    }

    /**
     * Keeps the input order and drops every game whose id equals the current game id, ignoring
     * case. For current id "abc" and games "ABC" and "xyz", the result is just "xyz". A new list
     * is returned, so the source list is left as it was.
     */
    private List<LobbyGameInfo> filterGames(List<LobbyGameInfo> games) {
        List<LobbyGameInfo> filtered = new ArrayList<>();
        for (LobbyGameInfo game : games) {
            if (!currentGameId.equalsIgnoreCase(game.getId())) {
                filtered.add(game);
            }
        }
        return filtered;
    }
}
