package com.bralevo.unified.inappsearch;

import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.common.PresenterWithGameItem;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.ui.IView;

import java.util.List;

public class SearchContract {

    /**
     * ContentView of MVP.
     * <p>
     * View gets ready data from Presenter and shows it.
     * Listens for user events and forwards them to Presenter to handle it.
     */
    public interface View extends IView {

        /**
         * Called for a non-empty query; replaces whatever the list showed before.
         */
        void showSearchResults(List<LobbyGameInfo> filtered);

        /**
         * Called when the query is empty; history and recently played are shown together in place
         * of results.
         */
        void showSuggestions(List<LobbyGameInfo> history, List<LobbyGameInfo> recentlyPlayed);

        void showClearButton();

        void hideClearButton();

        /**
         * Read by the presenter on resume to redraw the list for the text already typed.
         */
        String getCurrentQuery();

        /**
         * Clearing the text fires the text watcher, which in turn triggers an empty-query update.
         */
        void clearQuery();
    }

    /**
     * Presentation logic class of MVP pattern.
     * <p>
     * View listens for user actions and inform Presenter about them.
     * Presenter requests data when View needs it and Presenter gives ready for UI data.
     */
    public interface Presenter extends PresenterWithGameItem {

        void onQueryTextChange(String query);

        void onSearchItemClicked(LobbyGameInfo game);

        void onClearButtonClicked();
    }

    public interface Navigator extends ICommonNavigator {
    }
}
