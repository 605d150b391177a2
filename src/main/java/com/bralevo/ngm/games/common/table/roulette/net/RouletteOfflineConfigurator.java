/*
 * Sets up an offline server so a roulette table runs without a backend. After the base setup it
 * adds handlers for add-coin and deal requests, and it overrides the game-limits handler. Add-coin
 * logs the request and answers with one freshly built response. Each deal first turns any pending
 * cheat code into a queue of pocket numbers. It then takes the next queued number, or a random one
 * once the queue is empty or missing. Limits and coin sizes come from the shared roulette config.
 */
package com.bralevo.ngm.games.common.table.roulette.net;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.ro.response.RouletteResultInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteAddCoinResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealRequest;
import com.bralevo.casino.gateway.game.messages.ro.RouletteDealResponse;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RouletteOfflineConfigurator extends TableCasinoOfflineConfigurator {

	/**
	 * Queue of forced pocket numbers, consumed from the front. It is null until a cheat code is
	 * parsed, and again after a code that fails to parse.
	 */
	protected List<Integer> cheats;

	protected final RouletteConfig config = RouletteGame.config();
	protected final Random random = new Random();


	public RouletteOfflineConfigurator(GameConfiguration config) {
		super(config);
	}

	@Override
	public OfflineServer configureServer(OfflineServer offlineServer) {
		super.configureServer(offlineServer);
		addAddCoinResponseCreator(offlineServer);
		addDealResponseCreator(offlineServer);
		return offlineServer;
	}

	protected void addAddCoinResponseCreator(OfflineServer offlineServer) {
		offlineServer.addResponseCreator(RouletteAddCoinRequest.class,
				new OfflineServer.ResponseCreator<RouletteAddCoinRequest, ResponseMessage>() {
					@Override
					public List<ResponseMessage> createResponse(RouletteAddCoinRequest request) {
						Logger.info(request.toString());
						List<ResponseMessage> responses = new ArrayList<>();
						responses.add(new RouletteAddCoinResponse());
						return responses;
					}
				}
		);
	}

	protected void addDealResponseCreator(OfflineServer offlineServer) {
		offlineServer.addResponseCreator(RouletteDealRequest.class,
				new OfflineServer.SingleResponseCreator<RouletteDealRequest, RouletteDealResponse>() {
					@Override
					public RouletteDealResponse createSingleResponse(RouletteDealRequest request) {
						RouletteDealResponse response = new RouletteDealResponse(new RouletteResultInfo());
						// Parsing before picking lets a cheat code entered since the last deal
						// take effect on this same deal.
						parseCheatCode();
						response.getData().setResult(getNextPocketNumber());
						return response;
					}
				}
		);
	}

	protected void parseCheatCode() {
		if(cheatCode != null && !cheatCode.isEmpty()) {
			// Strips every "test" followed by one whitespace character, so "test 5,17;0" becomes
			// "5,17;0" and then [5, 17, 0].
			cheatCode = cheatCode.replaceAll("test\\s", "");
			cheats = stringToInts(cheatCode);
			// Clearing the code makes each parse one-shot. Later deals keep draining the same list
			// until it is empty.
			cheatCode = null;
		}
	}

	protected int getNextPocketNumber() {
		// remove(0) both returns and drops the head. With cheats [5, 17], one deal gives 5, the
		// next gives 17, and later deals are random.
		return cheats != null && !cheats.isEmpty() ? cheats.remove(0) : getRandomPocketNumber();
	}

	protected int getRandomPocketNumber() {
		// Yields 0 up to the wheel size minus one. With 37 wheel numbers, that is 0 to 36.
		return random.nextInt(config.getWheelNumbers().size());
	}

	public static List<Integer> stringToInts(String s) {
        List<Integer> list;
        try {
            // Commas and semicolons both separate. Any piece that is not a plain integer,
            // including one with a leading space like " 17", throws and makes the whole result
            // null rather than partial.
            String[] splitted = s.split("[,;]");
            list = new ArrayList<>();
            for (String number : splitted) {
                list.add(Integer.parseInt(number));
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

	@Override
	protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
		offlineServer.addResponseCreator(GameLimitsRequest.class,
				new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
					@Override
					public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
						GameLimitsInfo limitsInfo = config.getLimits();
						GameLimitsResponse r = new GameLimitsResponse(limitsInfo);
						// Coin sizes and roulette limits from config are copied into the response
						// alongside the limits info it was built with.
						r.getData().setCoinSizes(config.getCoinSizes());
						r.getData().setRouletteLimits(limitsInfo.getRouletteLimits());
						return r;
					}
				}
		);
	}
}
