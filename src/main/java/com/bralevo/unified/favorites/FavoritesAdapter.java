/*
 * Feeds a list of LobbyGameInfo into a RecyclerView as 30x10 game tiles. Every holder gets the
 * same callback and tile style, both fixed at construction. setData replaces the list through a
 * DiffUtil pass, so only changed rows are notified instead of the whole list being reloaded.
 */
package com.bralevo.unified.favorites;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.view.GameItemView;

import java.util.List;

class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    private List<LobbyGameInfo> games;
    private final Style gameItemStyle;
    private final MiddleLayer middleLayer;
    private IGameItemView.ICallback listener;

    FavoritesAdapter(final List<LobbyGameInfo> games,
                     final MiddleLayer middleLayer,
                     final IGameItemView.ICallback listener,
                     final Style gameItemStyle) {
        this.games = games;
        this.middleLayer = middleLayer;
        this.listener = listener;
        this.gameItemStyle = gameItemStyle;
    }

    public void setData(List<LobbyGameInfo> newData) {
        // The diff is computed between the list currently held and newData before the field is
        // swapped, so the old list must still be the one this adapter last reported.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new GamesDiffCallback(games, newData));
        result.dispatchUpdatesTo(this);
        games = newData;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        GameItemView gameItemView = GameItemView.newInstance(parent.getContext(), parent, IGameItemView.Type.TILE_30x10, gameItemStyle, middleLayer);
        return new ViewHolder(gameItemView, listener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LobbyGameInfo gameInfo = games.get(position);
        // The tile key joins the game id with this adapter's class name, e.g. id 42 gives
        // "42FavoritesAdapter".
        holder.gameItemView.update(gameInfo, gameInfo.getId() + getClass().getSimpleName());
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final GameItemView gameItemView;

        /**
         * The callback is attached once, when the holder is created, rather than on each bind,
         * because it is the same for every row.
         */
        public ViewHolder(GameItemView itemView, final IGameItemView.ICallback listener) {
            super(itemView);
            this.gameItemView = itemView;
            gameItemView.setCallback(listener);
        }
    }
}
