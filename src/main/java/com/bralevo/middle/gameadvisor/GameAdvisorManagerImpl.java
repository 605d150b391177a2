/*
 * Loads game advisor data from UmsService, prunes tabs that show no games, and caches the pruned
 * result per game id in a synchronized map. getGameAdvisorData serves the cache only when allowed,
 * otherwise fetches on the io scheduler, and delivers on the main thread either way.
 * hasGameAdvisorData builds on it to report whether any tab with "similarGames" in its id lists a
 * game that the GamesRepository knows.
 */
package com.bralevo.middle.gameadvisor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.model.gameadvisor.GameAdvisorData;
import com.bralevo.middle.ums.UmsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GameAdvisorManagerImpl implements GameAdvisorManager {

	@NonNull
	private final Repository repository;

	@NonNull
	private final GamesRepository gamesRepository;

	@NonNull
	private final UmsService umsService;

	@NonNull
	private final Map<String, GameAdvisorData> cacheMap;

	public GameAdvisorManagerImpl( @NonNull Repository repository,
	                               @NonNull GamesRepository gamesRepository,
	                               @NonNull UmsService umsService ) {
		this.repository = repository;
		this.gamesRepository = gamesRepository;
		this.umsService = umsService;
		this.cacheMap = Collections.synchronizedMap( new HashMap<String, GameAdvisorData>());
	}

	@NonNull
	@Override
	public Single<Boolean> hasGameAdvisorData( @NonNull final String gameId ) {
		return Single.defer( new Func0<Single<Boolean>>() {
			@Override
			public Single<Boolean> call() {
				// With the feature off, no request is made. Otherwise the cache is bypassed so the
				// answer reflects fresh data, and any error yields false.
				if (!repository.getFeatureConfig().isGameAdvisorEnabled()) {
					return Single.just( false );
				}
				return getGameAdvisorData( gameId, false )
						.map( new Func1<GameAdvisorData, Boolean>() {
							@Override
							public Boolean call( GameAdvisorData gameAdvisorData ) {
								return haveSimilar( gameAdvisorData.tabList );
							}
						} )
						.onErrorReturn( new Func1<Throwable, Boolean>() {
							@Override
							public Boolean call( Throwable throwable ) {
								return false;
							}
						} );
			}
		} );
	}

	private boolean haveSimilar( List<GameAdvisorData.Tab> tabList ) {
		if ( tabList == null || tabList.isEmpty() ) {
			return false;
		}
		for ( GameAdvisorData.Tab tab : tabList ) {
			// Nested tabs are searched first, depth first, at any level.
			if ( haveSimilar( tab.tabList )
					|| ( tab.id.contains( "similarGames" ) && tab.gameList != null && hasAnyGameFromList( tab.gameList ))) {
				return true;
			}
		}
		return false;
	}

	private boolean hasAnyGameFromList( List<GameAdvisorData.Game> gameList ) {
		for ( GameAdvisorData.Game game : gameList ) {
			if ( game != null && gamesRepository.getGame( game .id) != null ) {
				return true;
			}
		}
		return false;
	}

	@NonNull
	@Override
	public Single<GameAdvisorData> getGameAdvisorData( @NonNull final String gameId, final boolean canUseCache ) {
		return Single.defer( new Func0<Single<GameAdvisorData>>() {
			@Override
			public Single<GameAdvisorData> call() {
				// Deferred so the cache is checked at subscription time, not when the Single is
				// built.
				if ( canUseCache && cacheMap.containsKey( gameId )) {
					return Single.just( cacheMap.get( gameId ));
				} else {
					return umsService.getGameAdvisorData( gameId )
							.map( new Func1<GameAdvisorData, GameAdvisorData>() {
								@Override
								public GameAdvisorData call( GameAdvisorData gameAdvisorData ) {
									return hideEmptyTabs( gameAdvisorData );
								}
							} )
							.doOnSuccess( new Action1<GameAdvisorData>() {
								@Override
								public void call( GameAdvisorData gameAdvisorData ) {
									// The cache stores the pruned data, so later cached reads see
									// the same tabs.
									cacheMap.put( gameId, gameAdvisorData );
								}
							} )
							.subscribeOn( Schedulers.io() );
				}
			}
		}).observeOn( AndroidSchedulers.mainThread());
	}

	@Override
	public void removeFromCache( @NonNull String gameId ) {
		cacheMap.remove( gameId );
	}

	private GameAdvisorData hideEmptyTabs( GameAdvisorData gameAdvisorData ) {
		return new GameAdvisorData( hideEmptyTabsFromList( gameAdvisorData.tabList ));
	}

	private List<GameAdvisorData.Tab> hideEmptyTabsFromList( List<GameAdvisorData.Tab> tabList ) {
		// A null list stays null rather than becoming empty.
		if ( tabList == null ) {
			return null;
		} else {
			List<GameAdvisorData.Tab> list = new ArrayList<>();
			for ( GameAdvisorData.Tab tab : tabList ) {
				List<GameAdvisorData.Tab> subTabs = hideEmptyTabsFromList( tab.tabList );
				// Example with category "top": a "top" tab with games is kept, a "new" tab with
				// games but no subtabs is dropped, and a tab with no games but a kept "top" subtab
				// is rebuilt holding just that subtab.
				if ((filterTab( tab ) && tab.gameList != null && !tab.gameList.isEmpty())
						|| (subTabs != null && !subTabs.isEmpty())) {
					list.add( new GameAdvisorData.Tab( tab.id, tab.name, tab.url, tab.gameList, subTabs ));
				}
			}
			return list;
		}
	}

	private boolean filterTab( GameAdvisorData.Tab tab ) {
		String category = repository.getFeatureConfig().getGameAdvisorSimplifiedCategory();
		// An empty or null category lets every tab pass; otherwise the tab id must equal the
		// category, ignoring case.
		return TextUtils.isEmpty( category ) || category.equalsIgnoreCase( tab.id );
	}
}
