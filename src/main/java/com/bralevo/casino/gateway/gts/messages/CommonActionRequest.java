/*
 * Game-scoped action request that adds pick and type strings to the gameTitle and gameId inherited
 * from CommonAbstractGtsGameRequest. All of them are read through IActionRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IActionRequest;

public class CommonActionRequest extends CommonAbstractGtsGameRequest implements IActionRequest {

    private static final long serialVersionUID = 1L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonActionRequest.getId();

    /**
     * Both strings are null until set and are returned unchanged by their getters.
     */
    private String pick;
    private String type;

    public CommonActionRequest() {
        super(ID);
    }

    @Override
    public String getPick() {
        return pick;
    }

    public void setPick(String pick) {
        this.pick = pick;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Prints the BonusActionRequest label, then pick, type and the parent's gameTitle and
        // gameId fragment.
        return "BonusActionRequest [pick=" + pick + ", type=" + type + ", " + super.toString() + "]";
    }
}
