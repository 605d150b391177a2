/*
 * Shows a list of lobby games as tiles in a RecyclerView. Each holder wraps one GameItemView
 * created with the 10x10 tile type, the given style and the middle layer. Binding pushes the game
 * info and the shared callback into the tile, so taps on every tile reach the same callback. The
 * list is held by reference and its size sets the item count.
 */
package com.bralevo.unified.gameadvisor.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.view.GameItemView;

import java.util.List;

public class GameAdvisorGamesAdapter extends RecyclerView.Adapter<GameAdvisorGamesAdapter.ViewHolder> {

    private final List<LobbyGameInfo> gameList;

    private final float itemsInRow;

    private final IGameItemView.ICallback callback;

    private final IMiddleLayer middleLayer;

    private final Style gameItemStyle;

    public GameAdvisorGamesAdapter(@NonNull List<LobbyGameInfo> gameList, float itemsInRow,
                                   @NonNull IGameItemView.ICallback callback,
                                   @NonNull IMiddleLayer middleLayer,
                                   @NonNull Style gameItemStyle) {
        this.gameList = gameList;
        this.itemsInRow = itemsInRow;
        this.callback = callback;
        this.middleLayer = middleLayer;
        this.gameItemStyle = gameItemStyle;
    }

    @Override
    public GameAdvisorGamesAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row gets the same tile kind; the title is
        // then limited to a single line.
        GameItemView view = GameItemView.newInstance(viewGroup.getContext(), viewGroup, IGameItemView.Type.TILE_10x10, gameItemStyle, middleLayer);
        view.setTitleSingleLine();
        return new ViewHolder(view);
    }

    /**
     * Tablets get the fixed dimension in pixels; phones get WRAP_CONTENT, which replaces the value
     * read from resources.
     */
    private int getItemHeight(final ViewGroup viewGroup, boolean isTablet) {
        int height;
            height = viewGroup.getResources().getDimensionPixelSize(R.dimen.game_advisor_game_item_height);

        if(!isTablet) {
            height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        return height;
    }

    @Override
    public void onBindViewHolder(final GameAdvisorGamesAdapter.ViewHolder viewHolder, int position) {
        GameItemView view = viewHolder.getView();
        LobbyGameInfo itemModel = gameList.get(position);
        // The second argument joins the game id with this class's simple name, for example id "42"
        // gives "42GameAdvisorGamesAdapter".
        view.update(itemModel, itemModel.getId() + getClass().getSimpleName());
        view.setCallback(callback);
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public GameItemView getView() {
            // The cast holds because onCreateViewHolder only ever creates GameItemView instances.
            return (GameItemView) this.itemView;
        }
    }
}
