/*
 * Keeps the favorites screen in step with the game layer's favorites stream while the screen is
 * resumed. Each emitted list reaches the view as a grid, or as the empty-state view when it holds
 * no games. Header taps make the view scroll back to the top.
 */
package com.bralevo.unified.favorites;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.common.BasePresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

class FavoritesPresenter extends BasePresenterWithGameItem<FavoritesContract.View, FavoritesContract.Navigator>
        implements FavoritesContract.Presenter {

    private Subscription favoriteGamesSubscription;

    FavoritesPresenter(FavoritesContract.View view, FavoritesContract.Navigator navigator, MiddleLayer middle) {
        super(view, navigator, middle, "Favorites");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new subscription is made on every resume; onPause unsubscribes this field, and nothing
        // else sets it, so onPause has to come after onResume.
        favoriteGamesSubscription = middleLayer.getGameLayer().getFavorites()
                .subscribe(new Action1<List<LobbyGameInfo>>() {
            @Override
            public void call(List<LobbyGameInfo> games) {
                showGames(games);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        favoriteGamesSubscription.unsubscribe();
    }

    @Override
    public void headerClicked() {
        view.scrollContentUp();
    }

    @Override
    public void onFavoriteClicked(final LobbyGameInfo gameInfo, boolean isFavorite) {
        super.onFavoriteClicked(gameInfo, isFavorite);

    }

    private void showGames(List<LobbyGameInfo> games) {
        // A size of zero selects the empty-state view; any other size passes the list to the view
        // as it is.
        if (games.size() == 0) {
            view.showNoGamesView();
        } else {
            view.showGames(games);
        }
    }
}
