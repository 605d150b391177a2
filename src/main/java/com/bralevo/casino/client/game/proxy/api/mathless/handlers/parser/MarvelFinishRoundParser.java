/*
 * Produces the finish-round notification for the command ID returned by getId, with an empty
 * MarvelFinishRoundInfo as its data.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.handlers.parser;

import com.bralevo.casino.client.game.casinoapi.proxy.api.handlers.IChunksParser;
import com.bralevo.casino.common.types.game.GameServerConstantsCasino;
import com.bralevo.casino.common.types.game.response.MarvelFinishRoundInfo;
import com.bralevo.casino.gateway.game.messages.MarvelFinishRoundNotification;

import java.util.List;

public class MarvelFinishRoundParser implements IChunksParser {
	@Override
	public MarvelFinishRoundNotification parse(List<String> input) {
		// The input chunks are never read, so the notification carries no values from them.
		MarvelFinishRoundNotification response = new MarvelFinishRoundNotification();
		response.setData(new MarvelFinishRoundInfo());
		return response;
	}

	@Override
	public int getId() {
		return GameServerConstantsCasino.COMMAND_MARVEL_FINISH_ROUND;
	}
}
