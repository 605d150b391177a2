package com.bralevo.casino.common.types.game.common.mathless.requests;

import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Base for mathless game requests; the message id goes out as the correlation id, and the reply
 * carries it back so it can be matched to its request.
 */
public abstract class AbstractCorrelationRequest extends AbstractGameRequest {

    /**
     * Each subclass passes its own message id on to AbstractGameRequest.
     */
    public AbstractCorrelationRequest(Integer id) {
        super(id);
    }
}
