/*
 * Error response carrying a CloseSingleInstanceErrorInfo payload under the
 * CasinoCloseSingleInstanceGameDuplicateErrorResponse id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceErrorInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CloseSingleInstanceErrorResponse extends DataResponseMessage<CloseSingleInstanceErrorInfo> {
    private static final long serialVersionUID = -6772009700303221879L;

    /**
     * Read once when the class loads, so every instance reports the same id whichever constructor
     * built it.
     */
    public static final int ID = MessagesEnumCasino.CasinoCloseSingleInstanceGameDuplicateErrorResponse.getId();

    /**
     * Passes only the id up to DataResponseMessage.
     */
    public CloseSingleInstanceErrorResponse() {
        super(ID);
    }

    /**
     * Constructor with close single instance error.
     *
     * @param data close single instance error info
     */
    public CloseSingleInstanceErrorResponse(CloseSingleInstanceErrorInfo data) {
        super(ID, data);
    }

}
