/*
 * A games section laid out by a TilesConfig. Every holder is created as a 10x10 GameItemView with
 * the shared style, and at bind time the tile type for that position comes from the config. Each
 * GameViewHolder registers the section's callback on its tile and gives it a transition name built
 * from the game id.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns;

import android.content.Context;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.category.TilesConfig;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;
import com.bralevo.unified.view.GameItemView;

import java.util.List;

public class GridGamesSection extends ArraySection<LobbyGameInfo, GridGamesSection.GameViewHolder> {
    private final IGameItemView.ICallback listener;
    private final Style gameItemStyle;
    private final IMiddleLayer middleLayer;
    private final String transitionName;
    private final TilesConfig tilesConfig;

    public GridGamesSection(Context context, IMiddleLayer middleLayer, List<LobbyGameInfo> data, IGameItemView.ICallback listener, Style gameItemStyle, TilesConfig tilesConfig, String transitionName) {
        super(context, data);
        this.middleLayer = middleLayer;
        this.listener = listener;
        this.gameItemStyle = gameItemStyle;
        this.transitionName = transitionName;
        this.tilesConfig = tilesConfig;
    }

    @Override
    public GameViewHolder createViewHolder(ViewGroup parent) {
        // The creation type is fixed to TILE_10x10 and the style instance is passed as is, so all
        // tiles receive the same Style object. The per-position type is applied only in bindItem.
        GameItemView gameItemView = GameItemView.newInstance(parent.getContext(), parent, IGameItemView.Type.TILE_10x10, gameItemStyle, middleLayer);
        return new GameViewHolder(gameItemView, listener);
    }

    class GameViewHolder extends ViewHolderWithData<LobbyGameInfo> {
        private final GameItemView gameItemView;

        GameViewHolder(GameItemView itemView, IGameItemView.ICallback listener) {
            super(itemView);
            this.gameItemView = itemView;
            itemView.setCallback(listener);
        }

        @Override
        protected void bindItem(LobbyGameInfo gameInfo, int position) {
            // tilesConfig must return tile info for every bound position. The transition name is
            // the game id, then "GameViewHolder", then transitionName; for example, id 7 with
            // "Grid" gives "7GameViewHolderGrid".
            gameItemView.update(gameInfo, tilesConfig.getTileInfo(position).getTileType(), gameInfo.getId() + getClass().getSimpleName() + transitionName);
        }
    }
}
