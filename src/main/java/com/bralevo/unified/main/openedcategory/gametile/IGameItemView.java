/*
 * Defines what a game tile view offers: callbacks for clicks, favourites, menu actions, selection
 * and download control. It also holds the tile size types with their icon dimensions, and methods
 * to update, style, recycle and expose a transition view.
 */
package com.bralevo.unified.main.openedcategory.gametile;

import android.view.View;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.view.GameItemView;

public interface IGameItemView {
    /**
     * Sections in this package pass one instance to each tile they create through setCallback.
     */
    interface ICallback {
        void onItemClicked(LobbyGameInfo info, IGameItemView gameItemView);

        void onFavouritesToggle(LobbyGameInfo info, boolean toggleValue);

        void onMenuClick(LobbyGameInfo info, MenuAction action, IGameItemView gameItemView);

        void selectClicked(GameItemView gameItemView, LobbyGameInfo info, boolean isSelected);

        void onPauseDownloadClick(LobbyGameInfo data);

        void onResumeDownloadClick(LobbyGameInfo data);

        void onCancelDownloadClick(LobbyGameInfo data);
    }

    enum MenuAction {Play, Download, GameInfo, PlayForReal, PlayForFun}

    /**
     * Each size carries an icon width and height in the same units. TILE_10x10 uses 1 by 1, so its
     * ratio is 1, while TILE_15x10 gives 486 / 310, about 1.57.
     */
    enum Type {
        TILE_10x10(1, 1),
        TILE_15x10(486.0f, 310.0f),
        TILE_20x10(668.0f, 310.0f),
        TILE_15x20(486.0f, 758.0f),
        TILE_30x10(1006.0f, 310.0f),
        TILE_30x05(197.0f, 60.0f, true, 0.6f);

        public final boolean isWide;
        public final float iconWidth;
        public final float iconHeight;
        /**
         * Not final and set through setEquilateral; because each enum constant is a single shared
         * instance, a change is seen by every user of that constant.
         */
        public boolean isEquilateral;
        public final float weight;

        Type(float iconWidth, float iconHeight, boolean isWide, float weight) {
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            this.isWide = isWide;
            this.weight = weight;
        }

        Type(float iconWidth, float iconHeight) {
            // Non-wide types get weight 1; only TILE_30x05 is wide, with weight 0.6.
            this(iconWidth, iconHeight, false, 1);
        }

        /**
         * For TILE_30x05 this is 197 / 60, about 3.28.
         */
        public float ratio() {
            return iconWidth / iconHeight;
        }

        public void setEquilateral(boolean equilateral) {
            isEquilateral = equilateral;
        }
    }

    View getTransitionView();

    void update(LobbyGameInfo gameInfo, String transitionName);

    void update(LobbyGameInfo gameInfo, boolean showStripe, boolean showFreeGame);

    void setCallback(IGameItemView.ICallback callback);

    void recycle();

    void applyStyle(Style style);
}
