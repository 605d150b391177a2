/*
 * Game info with no payload of its own, so a reply carries only what AbstractCorrelationGameInfo
 * holds, such as the correlation id.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

/**
 * Use this response with an empty reply.
 */
public class MathlessEmptyInfo extends AbstractCorrelationGameInfo {

    public MathlessEmptyInfo(String correlationId) {
        setCorrelationId(correlationId);
    }

    /**
     * Leaves the correlation id unset, for callers that assign it later or not at all.
     */
    public MathlessEmptyInfo() {
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "MathlessEmptyInfo{}";
    }
}
