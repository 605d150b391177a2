/*
 * Contract for a view-backed wheel of lobby games: callers supply the game list and a click
 * listener, toggle visibility, and open or close the wheel.
 */
package com.bralevo.unified.commons.game.multiple;

import android.view.View;

import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

public interface MultipleGamesWheel {

    View getView();

    void setGames(List<LobbyGameInfo> games);

    void setOnGameClickListener(final OnGameClickListener listener);

    void setVisible(boolean visible);

    void open();

    void close();

    interface OnGameClickListener {
        void onGameClicked(final LobbyGameInfo gameInfo);
    }
}
