/*
 * A list section of games whose rows are GameItemView tiles of one configurable type.
 * createViewHolder picks how each tile is built from that type, and each GameViewHolder registers
 * the shared callback on its tile. bindItem updates the tile with the game and a per-game
 * transition name. The game list is passed by the longer constructor; the shorter one passes none
 * at construction.
 */
package com.bralevo.unified.main.openedcategory.fixedcolumns;

import android.content.Context;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;
import com.bralevo.unified.view.GameItemView;

import java.util.List;

public class GamesSection extends ArraySection<LobbyGameInfo, GamesSection.GameViewHolder> {

    /**
     * Read only in createViewHolder, so setType affects holders created afterwards, not existing
     * ones.
     */
    private IGameItemView.Type type = IGameItemView.Type.TILE_10x10;
    private final IGameItemView.ICallback listener;
    private final Style gameItemStyle;
    private final IMiddleLayer middleLayer;
    private final String transitionName;

    public GamesSection(Context context, IMiddleLayer middleLayer, IGameItemView.ICallback listener, Style gameItemStyle, String transitionName) {
        super(context);
        this.middleLayer = middleLayer;
        this.transitionName = transitionName;
        this.listener = listener;
        this.gameItemStyle = gameItemStyle;
    }

    public GamesSection(Context context, IMiddleLayer middleLayer, List<LobbyGameInfo> data, IGameItemView.ICallback listener, Style gameItemStyle, String transitionName) {
        super(context, data);
        this.middleLayer = middleLayer;
        this.listener = listener;
        this.gameItemStyle = gameItemStyle;
        this.transitionName = transitionName;
    }

    public void setType(IGameItemView.Type type) {
        this.type = type;
    }

    @Override
    public GameViewHolder createViewHolder(ViewGroup parent) {
        GameItemView gameItemView;
        // Wide 30x10 tiles use the column count from the my_favorites_screen_list_view_columns
        // integer resource and an empty section name. Every other type uses the short newInstance.
        if (IGameItemView.Type.TILE_30x10.equals(type)) {
            // Each tile gets its own Style object built from gameItemStyle rather than the shared
            // instance.
            gameItemView = GameItemView.newInstance(parent.getContext(), parent, type, new Style(gameItemStyle), middleLayer,
                    parent.getContext().getResources().getInteger(R.integer.my_favorites_screen_list_view_columns),
                    "");

        } else {
            gameItemView = GameItemView.newInstance(parent.getContext(), parent, type, new Style(gameItemStyle), middleLayer);
        }
        return new GameViewHolder(gameItemView, listener);
    }

    class GameViewHolder extends ViewHolderWithData<LobbyGameInfo> {
        private final GameItemView gameItemView;

        public GameViewHolder(GameItemView itemView, IGameItemView.ICallback listener) {
            super(itemView);
            this.gameItemView = itemView;
            itemView.setCallback(listener);
        }

        @Override
        protected void bindItem(LobbyGameInfo gameInfo, int position) {
            // getClass() here is GameViewHolder, so for game id 42 and transitionName "Top" the
            // name is "42GameViewHolderTop". Only transitionName differs between sections using
            // this holder.
            gameItemView.update(gameInfo, gameInfo.getId() + getClass().getSimpleName() + transitionName);
        }
    }
}
