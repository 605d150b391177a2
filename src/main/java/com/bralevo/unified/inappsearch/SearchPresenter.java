/*
 * Drives the search screen view from its query text. An empty query hides the clear button and
 * shows suggestions built by zipping search history with recently played games. A non-empty query
 * filters games and shows the matches along with the clear button. onResume runs the current query
 * again so the lists are rebuilt when the screen returns, and a clicked result is saved to history
 * before the base game handling runs.
 */
package com.bralevo.unified.inappsearch;

import android.text.TextUtils;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.recentlyplayed.RecentlyPlayed;
import com.bralevo.middle.search.Search;
import com.bralevo.ngm.games.common.table.roulette.utils.Pair;
import com.bralevo.unified.common.BasePresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func2;

public class SearchPresenter extends BasePresenterWithGameItem<SearchContract.View, SearchContract.Navigator> implements SearchContract.Presenter {

    private final Search search;
    private final RecentlyPlayed recentlyPlayed;

    public SearchPresenter(SearchContract.View view, SearchContract.Navigator navigator, MiddleLayer middleLayer) {
        super(view, navigator, middleLayer, "Search");
        search = middleLayer.getGameLayer().getSearch();
        recentlyPlayed = middleLayer.getGameLayer().getRecentlyPlayed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running the current text refreshes the lists, for example so a game played meanwhile
        // can appear among the recently played.
        String currentQuery = view.getCurrentQuery();
        onQueryTextChange(currentQuery);
    }

    @Override
    public void onQueryTextChange(String query) {
        if (TextUtils.isEmpty(query)) {
            view.hideClearButton();
            // zipWith emits only once both sources have produced a value, pairing them in order,
            // so the suggestions appear together in a single view call.
            search.getSearchHistory()
                    .zipWith(recentlyPlayed.getRecentlyPlayed(), new Func2<List<LobbyGameInfo>, List<LobbyGameInfo>, Pair<List<LobbyGameInfo>, List<LobbyGameInfo>>>() {
                        @Override
                        public Pair<List<LobbyGameInfo>, List<LobbyGameInfo>> call(List<LobbyGameInfo> history, List<LobbyGameInfo> recentlyPlayed) {
                            return new Pair<>(history, recentlyPlayed);
                        }
                    })
                    .subscribe(new Action1<Pair<List<LobbyGameInfo>, List<LobbyGameInfo>>>() {
                        @Override
                        public void call(Pair<List<LobbyGameInfo>, List<LobbyGameInfo>> result) {
                            view.showSuggestions(result.getFirst(), result.getSecond());
                        }
                    });
        } else {
            search.filterGames(query).subscribe(new Action1<List<LobbyGameInfo>>() {
                @Override
                public void call(List<LobbyGameInfo> searchResults) {
                    view.showSearchResults(searchResults);
                }
            });
            // The clear button is shown here without waiting for the filter results.
            view.showClearButton();
        }
    }

    @Override
    public void onSearchItemClicked(LobbyGameInfo gameInfo) {
        // The game is saved to history first, so it is listed among the suggestions the next time
        // the query is empty.
        search.saveToSearchHistory(gameInfo);
        gameItemClicked(gameInfo);
    }

    @Override
    public void onClearButtonClicked() {
        // The view clears its text field, and the resulting text change brings an empty query back
        // into onQueryTextChange.
        view.clearQuery();
    }
}
