/*
 * Adapts a list of downloaded games to recycler rows. Each row is a 10x10 tile game view that
 * shows whether the game is selected in edit mode. The SelectionManager and the edit-mode flag are
 * read only when a row binds, so a change in either shows only after the rows are rebound.
 */
package com.bralevo.unified.gamemanagement.manual;

import android.content.Context;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;
import com.bralevo.unified.view.GameItemView;

import java.util.List;

public class GameManagementSection extends ArraySection<LobbyGameInfo, GameManagementSection.GameManagementViewHolder> {

    private final MiddleLayer middleLayer;
    private IGameItemView.ICallback listener;
    private final Style itemStyle;

    /**
     * Shared with the presenter's screen; it is asked for each game's selected state at bind time.
     */
    private final SelectionManager<LobbyGameInfo> selectionManager;

    /**
     * The setter only stores the flag; it does not itself rebind rows.
     */
    private boolean isEditMode = false;

    public GameManagementSection(Context context, List<LobbyGameInfo> games, MiddleLayer middleLayer, SelectionManager<LobbyGameInfo> selectionManager,
                                 Style itemStyle, IGameItemView.ICallback listener) {
        super(context, games);
        this.middleLayer = middleLayer;
        this.selectionManager = selectionManager;
        this.listener = listener;
        this.itemStyle = itemStyle;
    }

    public List<LobbyGameInfo> getGames() {
        // Returns the items list field held by ArraySection itself, not a copy.
        return items;
    }

    @Override
    public GameManagementViewHolder createViewHolder(ViewGroup parent) {
        GameItemView gameItemView = GameItemView.newInstance(parent.getContext(), parent, IGameItemView.Type.TILE_10x10, itemStyle, middleLayer);
        gameItemView.setCallback(listener);
        // Favorites are shown but not toggleable here, and the icon is hidden for games that are
        // not favorites.
        gameItemView.setFavoritesClickable(false);
        gameItemView.hideNotFavoritesIcon(true);

        return new GameManagementViewHolder(gameItemView);
    }

    public void setEditMode(boolean editMode){
        isEditMode = editMode;
    }

    public boolean isEditMode(){
        return isEditMode;
    }

    class GameManagementViewHolder extends ViewHolderWithData<LobbyGameInfo> {
        private final GameItemView gameItemView;

        GameManagementViewHolder(GameItemView itemView) {
            super(itemView);
            gameItemView = itemView;
        }

        @Override
        protected void bindItem(LobbyGameInfo gameInfo, int position) {
            // Passes the current edit mode and this game's selection state, so a selection change
            // shows only once the row is bound again.
            gameItemView.update(gameInfo, isEditMode, selectionManager.isSelected(gameInfo));
        }
    }
}
