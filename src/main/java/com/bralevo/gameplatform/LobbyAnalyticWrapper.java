/*
 * Adapts a games lobby to the GameTracker interface by forwarding each analytics event to the
 * analytics object the lobby returns, fetched anew on every call.
 */
package com.bralevo.gameplatform;

import com.bralevo.nativeclient.analytics.GameTracker;
import com.bralevo.unified.commons.GamesLobbyInterface;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;

public class LobbyAnalyticWrapper implements GameTracker {
	private final GamesLobbyInterface lobby;
	public LobbyAnalyticWrapper(GamesLobbyInterface lobby) {
		this.lobby = lobby;
	}
	@Override
	public void sendEvent(AnalyticsEvent analyticsEvent) {
		lobby.getAnalytics().sendEvent(analyticsEvent);
	}
}
