/*
 * Keeps a list of recently played game records that is loaded from the games repository at
 * construction and replaced when a play date is saved or a refresh is requested. The reactive
 * reads query the repository each time and turn its records into lobby games, skipping ids it no
 * longer resolves. The plain list read walks the cached records instead, so it reflects the last
 * completed load.
 */
package com.bralevo.middle.recentlyplayed;

import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.model.favorites.GameRecord;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;

public class RecentlyPlayedImpl implements RecentlyPlayed {

	private final GamesRepository gamesRepository;
	/**
	 * Replaced as a whole, not changed in place, by each repository load; it starts empty, so
	 * getRecentlyPlayedList returns nothing until the first load delivers.
	 */
	private List<GameRecord> recentlyPlayedCached = new ArrayList<>();
	public static final int DEFAULT_RECENTLY_PLAYED_LIMIT = 9;

	public RecentlyPlayedImpl(GamesRepository gamesRepository) {
		this.gamesRepository = gamesRepository;
		refreshCachedGamesList();
	}

	@Override
	public Single<List<LobbyGameInfo>> getRecentlyPlayed() {
		return getRecentlyPlayed(DEFAULT_RECENTLY_PLAYED_LIMIT);
	}

	@Override
	public Single<List<LobbyGameInfo>> getRecentlyPlayed(int limit) {
		// take counts only games that resolve, so records dropped by the filter do not use up the
		// limit; with limit 9 and 12 resolvable records, the first 9 in repository order are
		// returned.
		return getRecentlyPlayedInfo().take(limit).toList().toSingle();
	}

	@Override
	public Single<List<LobbyGameInfo>> getAllRecentlyPlayed() {
		return getRecentlyPlayedInfo().toList().toSingle();
	}

	@Override
	public List<LobbyGameInfo> getRecentlyPlayedList() {
		List<LobbyGameInfo> list = new ArrayList<>();
		for (GameRecord record : recentlyPlayedCached) {
			LobbyGameInfo lobbyGameInfo = gamesRepository.getLobbyGame(record.getGameId());
			if (lobbyGameInfo != null) {
				list.add(lobbyGameInfo);
			}
		}
		return list;
	}

	@Override
	public void saveLastPlayedDate(GameInfo gameInfo, Date date) {
		// Sets the date on the lobby game object the repository returns, before the asynchronous
		// save completes.
		LobbyGameInfo lobbyGameInfo = gamesRepository.getLobbyGame(gameInfo.getId());
		if (lobbyGameInfo != null) {
			lobbyGameInfo.setLastPlayedDate(date.getTime());
		}
		// After the save completes, the records are read again and the cache is swapped for the
		// result.
		gamesRepository.saveLastPlayedDate(gameInfo, date.getTime())
		               .flatMap(new Func1<Void, Single<List<GameRecord>>>() {
			               @Override
			               public Single<List<GameRecord>> call(Void aVoid) {
				               return gamesRepository.getRecentlyPlayed();
			               }
		               })
		               .subscribe(new Action1<List<GameRecord>>() {
			               @Override
			               public void call(List<GameRecord> gameRecords) {
				               recentlyPlayedCached = gameRecords;
			               }
		               });
	}

	@Override
	public void refreshCachedGamesList() {
		gamesRepository.getRecentlyPlayed().subscribe(new Action1<List<GameRecord>>() {
			@Override
			public void call(List<GameRecord> gameRecords) {
				recentlyPlayedCached = gameRecords;
			}
		});
	}

	private Observable<LobbyGameInfo> getRecentlyPlayedInfo() {

		return gamesRepository
				.getRecentlyPlayed()
				.toObservable()
				.flatMap(new Func1<List<GameRecord>, Observable<GameRecord>>() {
					@Override
					public Observable<GameRecord> call(List<GameRecord> gameRecords) {
						return Observable.from(gameRecords);
					}
				})
				.filter(new Func1<GameRecord, Boolean>() {
					@Override
					public Boolean call(GameRecord gameRecord) {
						// Drops records whose game id the repository no longer resolves, so the
						// map below never gets a null lobby game.
						return gamesRepository.getLobbyGame(gameRecord.getGameId()) != null;
					}
				})
				.map(new Func1<GameRecord, LobbyGameInfo>() {
					@Override
					public LobbyGameInfo call(GameRecord gameRecord) {
						LobbyGameInfo lobbyGameInfo = gamesRepository.getLobbyGame(gameRecord.getGameId());
						lobbyGameInfo.setLastPlayedDate(gameRecord.getLastPlayedDate());

						return lobbyGameInfo;
					}
				});
	}
}
