/*
 * Response carrying a BonusDetailsInfo payload under the SystemGetBonusDetailsResponse id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BonusDetailsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BonusDetailResponse extends DataResponseMessage<BonusDetailsInfo> {
    private static final long serialVersionUID = 122727853689367389L;

    /**
     * Resolved when the class loads; both constructors pass it to DataResponseMessage, the second
     * together with the details.
     */
    public static final int ID = MessagesEnumCasino.SystemGetBonusDetailsResponse.getId();

    /**
     * Supplies only the id and no details.
     */
    public BonusDetailResponse() {
        super(ID);
    }

    /**
     * Constructor with bonus details info.
     *
     * @param data bonus details info
     */
    public BonusDetailResponse(BonusDetailsInfo data) {
        super(ID, data);
    }
}
