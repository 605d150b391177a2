/*
 * Response carrying a DialogCloseInfo payload under the CasinoDialogCloseResponse id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DialogCloseInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DialogCloseResponse extends DataResponseMessage<DialogCloseInfo> {
    private static final long serialVersionUID = -1221393859748673549L;

    /**
     * Resolved once at class load and used by both constructors.
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogCloseResponse.getId();

    public DialogCloseResponse() {
        super(ID);
    }

    /**
     * Hands the dialog info to DataResponseMessage along with the id.
     */
    public DialogCloseResponse(DialogCloseInfo data) {
        super(ID, data);
    }
}
