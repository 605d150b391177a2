/*
 * Carries three strings for a roulette write-client-param request: a key, its values and
 * statistics. The setters fill them after construction, and the IRouletteWriteClientParamRequest
 * getters read them back.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.requests.IRouletteWriteClientParamRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteWriteClientParamRequest extends AbstractGameRequest implements IRouletteWriteClientParamRequest{
    private static final long serialVersionUID = 8098001082724954625L;
    public static final int ID = MessagesEnumCasino.CasinoRouletteWriteClientParamRequest.getId();

    /**
     * All three fields start null and are set independently; nothing here checks that they are
     * present or consistent.
     */
    private String key;
    private String values;
    private String statistics;

    public RouletteWriteClientParamRequest() {
        super(ID);
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    @Override
    public String getStatistics() {
        return statistics;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Null fields print as "null"; e.g. key "k", values "1,2" and no statistics give
        // "RouletteWriteClientParamRequest {key=k, values=1,2, statistics=null}, " and then the
        // parent text.
        return "RouletteWriteClientParamRequest {key="
                + key
                + ", values="
                + values
                + ", statistics="
                + statistics
                + "}, "
                + super.toString();
    }
}
