package com.bralevo.casino.client.game.casinoapi.proxy.api.handlers;

import com.bralevo.core.messages.api.ResponseMessage;

import java.util.List;

/**
 * Builds a response message from the parameter chunks of a game server message.
 */
public interface IChunksParser {

    /**
     * @param chunks - the parameter chunks of the incoming message
     * @return the response message built from them
     */
    ResponseMessage parse(List<String> chunks);

    /**
     * @return the game server constant this parser handles
     */
    int getId();
}
