/*
 * Contract for fetching game advisor data for a game, optionally from cache, checking whether it
 * offers similar games, and evicting cached entries.
 */
package com.bralevo.middle.gameadvisor;

import android.support.annotation.NonNull;

import com.bralevo.middle.model.gameadvisor.GameAdvisorData;

import rx.Single;

public interface GameAdvisorManager {
	@NonNull
	Single<GameAdvisorData> getGameAdvisorData( @NonNull String gameId, boolean canUseCache );

	@NonNull
	Single<Boolean> hasGameAdvisorData( @NonNull String gameId );

	void removeFromCache( @NonNull String gameId );
}
