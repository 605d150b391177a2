/*
 * Makes offline play answer game-limit requests from local configuration. Each GameLimitsRequest
 * gets a response built from the table configuration's limits, with the configured coin sizes
 * attached.
 */
package com.bralevo.ngm.games.common4.table.net;

import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;

public class TableCasinoOfflineConfigurator extends CasinoOfflineConfigurator {

	public TableCasinoOfflineConfigurator(GameConfiguration config) {
		super(config);
	}

	@Override
	protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
		offlineServer.addResponseCreator(GameLimitsRequest.class, new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
			@Override
			public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
				// The cast requires the configuration passed in to be a TableGameConfiguration;
				// any other type throws ClassCastException when a request arrives.
				GameLimitsResponse response = new GameLimitsResponse(((TableGameConfiguration) config).getLimits());
				response.getData().setCoinSizes(config.getCoinSizes());
				return response;
			}
		});
	}

}
