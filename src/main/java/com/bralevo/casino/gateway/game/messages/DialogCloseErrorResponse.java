/*
 * Error response carrying a DialogCloseError payload under the CasinoDialogCloseErrorResponse id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DialogCloseError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DialogCloseErrorResponse extends DataResponseMessage<DialogCloseError> {
    private static final long serialVersionUID = -849762990936069831L;

    /**
     * Fixed when the class loads.
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogCloseErrorResponse.getId();

    /**
     * Sends the error with the fixed id; the no-argument form below supplies the id alone.
     */
    public DialogCloseErrorResponse(DialogCloseError data) {
        super(ID, data);
    }

    public DialogCloseErrorResponse() {
        super(ID);
    }
}
