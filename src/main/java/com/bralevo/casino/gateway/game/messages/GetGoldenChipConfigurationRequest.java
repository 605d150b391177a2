/*
 * Asks for the golden chip configuration of one bonus, identified by a bonus id string read
 * through IGetGoldenChipConfigurationRequest. The id is set after construction and is null until
 * then. The message ID comes from a System-prefixed enum constant rather than a Casino one.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetGoldenChipConfigurationRequest;

public class GetGoldenChipConfigurationRequest extends AbstractGameRequest implements IGetGoldenChipConfigurationRequest {

    private static final long serialVersionUID = 7631765827337202620L;

    public static final int ID = MessagesEnumCasino.SystemGetGoldenChipConfigurationRequest.getId();

    /**
     * Stored exactly as set, with no format or null check.
     */
    private String bonusId;

    public GetGoldenChipConfigurationRequest() {
        super(ID);
    }

    @Override
    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Appends the inherited description after the bonus id.
        return "GetGoldenChipConfigurationRequest [bonusId: " + bonusId + ", " + super.toString() + "]";
    }
}
