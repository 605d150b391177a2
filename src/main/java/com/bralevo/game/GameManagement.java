/*
 * Declares storage and download-policy operations on downloaded games: sizes and space figures,
 * batch removal, the auto-removing period and status, the wifi-only flag, and the game-count limit
 * with its bounds.
 */
package com.bralevo.game;

import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

import rx.Completable;
import rx.Single;

public interface GameManagement {

    List<LobbyGameInfo> getDownloadedGames();

    Single<Long> getDownloadedGamesSize();

    Single<Long> getSelectedGamesSize(List<? extends GameInfo> game);

    Completable removeGames(List<LobbyGameInfo> list);

    long getTotalSpace();

    long getUsedSpace();

    long getFreeSpace();

    void setAutoRemovingPeriod(int period);

    void setAutoRemovingStatus(boolean status);

    int getAutoRemovingPeriod();

    boolean getAutoRemovingStatus();

    Single<List<LobbyGameInfo>> observeSuggestedForRemovingGames();

    boolean onWifiOnly();

    void setWifiOnly(boolean wifiOnly);

    int getMaxLimit();

    int getMinLimit();

    int getGameLimit();

    void setGameLimit(int gameLimit);

    /**
     * In GameManagementImpl this is true while fewer games are downloaded than the limit;
     * checkWifiOnly there is true when wifi-only is off or Wi-Fi is connected.
     */
    boolean checkGameLimit();

    boolean checkWifiOnly();

    List<LobbyGameInfo> getGamesByFilter(GamesRepository.Filter filter);
}
