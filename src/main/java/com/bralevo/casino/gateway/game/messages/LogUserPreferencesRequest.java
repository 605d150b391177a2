/*
 * Sends one Integer value under the CasinoLogUserPreferencesRequest enum ID, along with the
 * AbstractGameRequest fields. Readers get the value through ILogUserPreferencesRequest. It is set
 * after construction and is null until then.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ILogUserPreferencesRequest;

public class LogUserPreferencesRequest extends AbstractGameRequest implements ILogUserPreferencesRequest {
    private static final long serialVersionUID = -6267260166677718943L;

    public static final int ID = MessagesEnumCasino.CasinoLogUserPreferencesRequest.getId();

    /**
     * Boxed, so an unset value reaches readers as null rather than 0.
     */
    private Integer value;

    public LogUserPreferencesRequest() {
        super(ID);
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Prints the value and then the inherited description.
        return "LogUserPreferencesRequest [value=" + value + ", " + super.toString() + "]";
    }
}
