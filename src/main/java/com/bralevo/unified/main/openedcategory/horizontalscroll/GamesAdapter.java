/*
 * Feeds a list of games into a RecyclerView, with one game tile per item. The factory builds each
 * tile from the current type, style, column count and section id, and each tile gets the shared
 * callback. Binding gives the tile its game and a transition name made by appending transitionName
 * to the game id. Recycling tells the tile to release its state before reuse. The type is read
 * only in onCreateViewHolder, so setType must be called before holders are created.
 */
package com.bralevo.unified.main.openedcategory.horizontalscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.gametile.GameItemViewFactory;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;

import java.util.List;

public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.ViewHolder> {
    private final List<LobbyGameInfo> games;
    private final IGameItemView.ICallback listener;
    private final IMiddleLayer middleLayer;
    private final GameItemViewFactory itemViewFactory;
    private final float columns;
    private final Style gameItemStyle;
    private final String transitionName;
    private final String sectionId;

    /**
     * Tile type for every holder created from now on; holders that already exist keep the type
     * they were built with.
     */
    private IGameItemView.Type type = IGameItemView.Type.TILE_10x10;

    public GamesAdapter(List<LobbyGameInfo> games, IGameItemView.ICallback listener,
                        IMiddleLayer middleLayer, GameItemViewFactory itemViewFactory,
                        float columns, Style gameItemStyle, String transitionName, String sectionId) {
        this.games = games;
        this.listener = listener;
        this.middleLayer = middleLayer;
        this.itemViewFactory = itemViewFactory;
        this.columns = columns;
        this.gameItemStyle = gameItemStyle;
        this.transitionName = transitionName;
        this.sectionId = sectionId;
    }

    public void setType(IGameItemView.Type type) {
        this.type = type;
    }

    @Override
    public GamesAdapter.ViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The factory result must be both an IGameItemView and a View; otherwise one of the two
        // casts throws ClassCastException.
        final IGameItemView gameItemView = (IGameItemView) itemViewFactory.createGameItemView(parent.getContext(), parent,
                middleLayer, type, gameItemStyle, columns, sectionId);

        View itemView = (View) gameItemView;
        gameItemView.setCallback(listener);

        return new ViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(GamesAdapter.ViewHolder holder) {
        // The tile is recycled before super, so its state is cleared before the holder goes back
        // to the pool.
        holder.gameItemView.recycle();
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(GamesAdapter.ViewHolder holder, int position) {
        final LobbyGameInfo game = games.get(position);
        // The transition name is the game id with transitionName appended. For example, id 42 with
        // suffix "XViewHolder" gives "42XViewHolder", so the same game shown in sections with
        // different suffixes gets different names.
        holder.gameItemView.update(game, game.getId() + transitionName);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Keeps the tile as the item view and also as an IGameItemView, so callers can reach the
     * tile's methods without casting.
     */
    class ViewHolder<V extends View & IGameItemView> extends RecyclerView.ViewHolder {

        IGameItemView gameItemView;

        public ViewHolder(V itemView) {
            super(itemView);
            gameItemView = itemView;
        }

    }
}
