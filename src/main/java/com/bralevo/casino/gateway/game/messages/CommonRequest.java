package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;

import java.util.List;

/**
 * A generic request: a command id with text parameters.
 */
public class CommonRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoCommonRequest.getId();

    /**
     * The command id is a boxed Long, so it stays null until set; params holds the list passed in,
     * not a copy.
     */
    private Long commandId;
    private List<String> params;

    public CommonRequest() {
        super(ID);
    }

    public Long getCommandId() {
        return commandId;
    }

    public void setCommandId(Long commandId) {
        this.commandId = commandId;
    }

    public List<String> getParams() {
        return params;
    }

    public void setParams(List<String> params) {
        this.params = params;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // The params list is printed through its own toString.
        return "CommonRequest [commandId=" + commandId + ", params=" + params + ", " + super.toString() + "]";
    }
}
