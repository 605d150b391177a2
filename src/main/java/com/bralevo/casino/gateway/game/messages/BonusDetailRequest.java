/*
 * Game request asking about one bonus, named by its remote bonus id, sent under
 * SystemGetBonusDetailsRequest together with the inherited window id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetBonusDetailsRequest;

public class BonusDetailRequest extends AbstractGameRequest implements IGetBonusDetailsRequest {
    private static final long serialVersionUID = 7545224407488096399L;

    public static final int ID = MessagesEnumCasino.SystemGetBonusDetailsRequest.getId();

    /**
     * Null until setRemoteBonusId is called; nothing in this class checks its value.
     */
    private String remoteBonusId;

    @Override
    public String getRemoteBonusId() {
        return remoteBonusId;
    }

    public void setRemoteBonusId(String remoteBonusId) {
        this.remoteBonusId = remoteBonusId;
    }

    public BonusDetailRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // The parent text follows the bonus id, bringing in the window id and the RequestMessage
        // details.
        return "BonusDetailRequest [remoteBonusId: " + remoteBonusId + ", toString: " + super.toString() + "]";
    }
}
