/*
 * Registers an offline responder for game-limits requests. Each GameLimitsRequest receives a
 * GameLimitsResponse built from the table configuration's limits, with the configuration's coin
 * sizes attached to the response data.
 */
package com.bralevo.ngm.games.common.table.net;

import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;

public class TableCasinoOfflineConfigurator extends CasinoOfflineConfigurator {


	public TableCasinoOfflineConfigurator(GameConfiguration config) {
		super(config);
	}

	@Override
	protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
		offlineServer.addResponseCreator(GameLimitsRequest.class, new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
			@Override
			public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
				// The cast requires the configurator to have been built with a
				// TableGameConfiguration; any other configuration fails with ClassCastException
				// when a request arrives.
				GameLimitsResponse response = new GameLimitsResponse(((TableGameConfiguration) config).getLimits());
				response.getData().setCoinSizes(config.getCoinSizes());
				return response;
			}
		});
	}

}
