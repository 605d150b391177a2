/*
 * Declares the recently played games service: reactive and plain reads of lobby games, saving a
 * game's last played date, and reloading the cached record list.
 */
package com.bralevo.middle.recentlyplayed;

import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.Date;
import java.util.List;

import rx.Single;

public interface RecentlyPlayed {

    String CATEGORY_ID = "recently_played";

    Single<List<LobbyGameInfo>> getRecentlyPlayed();

    Single<List<LobbyGameInfo>> getRecentlyPlayed(int limit);

    Single<List<LobbyGameInfo>> getAllRecentlyPlayed();

    List<LobbyGameInfo> getRecentlyPlayedList();

    void saveLastPlayedDate(GameInfo gameInfo, Date date);

    void refreshCachedGamesList();
}
