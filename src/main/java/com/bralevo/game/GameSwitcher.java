/*
 * Contract for moving between games: previous and next candidates arrive asynchronously, while
 * start and switch events update the current position.
 */
package com.bralevo.game;

import android.support.annotation.NonNull;

import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import rx.Single;

public interface GameSwitcher
{
    Single<LobbyGameInfo> getPrevious();

    Single<LobbyGameInfo> getNext();

    void onGameStart(@NonNull GameInfo gameInfo);

    void onGameSwitch(@NonNull GameInfo gameInfo);
}
