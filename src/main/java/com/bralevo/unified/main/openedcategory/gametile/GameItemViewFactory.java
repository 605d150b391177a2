/*
 * Abstracts the creation of game tile views that are both a View and an IGameItemView. Provider, a
 * single eagerly created instance, hands out a factory. The default factory builds GameItemView
 * instances through one of two newInstance forms, chosen by the games-per-row value.
 */
package com.bralevo.unified.main.openedcategory.gametile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.view.GameItemView;

public interface GameItemViewFactory {
    <V extends View & IGameItemView> V createGameItemView(Context context, ViewGroup container, IMiddleLayer middleLayer, IGameItemView.Type type, Style style, float gamePerRow, String sectionName);

    class Provider {
        private static Provider instance = new Provider();

        public static Provider get() {
            return instance;
        }

        /**
         * The tile type argument is not consulted; each call returns a new
         * DefaultGameItemViewFactory.
         */
        public GameItemViewFactory getFactory(GameTileType gameTileType) {
            return new DefaultGameItemViewFactory();
        }
    }

    class DefaultGameItemViewFactory implements GameItemViewFactory {
        @Override
        public <V extends View & IGameItemView> V createGameItemView(Context context, ViewGroup container, IMiddleLayer middleLayer, IGameItemView.Type type, Style style, float gamePerRow, String sectionName) {
            V gameItem;
            // A positive gamePerRow, such as 2.5, selects the form that also takes the per-row
            // count and section name. A value of 0 or below falls back to the short form.
            if (gamePerRow > 0) {
                gameItem = (V) GameItemView.newInstance(context, container, type, style, middleLayer, gamePerRow, sectionName);
            } else {
                gameItem = (V) GameItemView.newInstance(context, container, type, style, middleLayer);
            }
            return gameItem;
        }
    }
}
