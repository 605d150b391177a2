/*
 * Lists games as SearchGameView rows, one per item. The fromHistory flag, screen variant and item
 * style are shared by every row. Each bind passes whether the row is first or last so the row can
 * choose its background, and a row click reports the game that row currently shows to the
 * Callback.
 */
package com.bralevo.unified.inappsearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;

import java.util.List;

public class SearchSection extends ArraySection<LobbyGameInfo, SearchSection.SearchViewHolder> {

    private final Callback callback;
    private final String searchScreenType;
    private final Style itemStyle;

    /**
     * Defaults to false. SearchFragment sets it through setFromHistory for the history section
     * before rows are bound.
     */
    private boolean fromHistory;

    public SearchSection(Context context, List<LobbyGameInfo> data, Callback callback, String searchScreenType, Style itemStyle) {
        super(context, data);
        this.callback = callback;
        this.searchScreenType = searchScreenType;
        this.itemStyle = itemStyle;
    }

    public void setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
    }

    @Override
    public SearchViewHolder createViewHolder(ViewGroup parent) {
        final SearchViewHolder searchViewHolder = new SearchViewHolder(SearchGameView.newInstance(parent.getContext(), parent, false));
        // One listener per holder is enough because it reads the game from the view at click time,
        // so a recycled row reports the game it now shows.
        searchViewHolder.searchGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClicked(searchViewHolder.searchGameView.getGameInfo());
            }
        });
        return searchViewHolder;
    }

    @Override
    public void bindViewHolder(SearchViewHolder viewHolder, int position) {
        // With three items, position 0 is first and position 2 is last; with a single item, both
        // flags are true.
        viewHolder.bind(getItem(position), position == 0, position == getItemCount() - 1, fromHistory);
    }

    public interface Callback {
        void onItemClicked(LobbyGameInfo gameInfo);
    }

    /**
     * The holder is an inner class, not static, so bind can pass along the section's screen
     * variant and item style.
     */
    public class SearchViewHolder extends ViewHolderWithData<LobbyGameInfo> {
        final SearchGameView searchGameView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            this.searchGameView = (SearchGameView) itemView;
        }

        @Override
        protected void bindItem(LobbyGameInfo item, int position) { // not using single bind method in this viewHolder
        }

        public void bind(LobbyGameInfo item, boolean isFirst, boolean isLast, boolean fromHistory) {
            searchGameView.update(item, isFirst, isLast, fromHistory, searchScreenType, itemStyle);
        }
    }
}
