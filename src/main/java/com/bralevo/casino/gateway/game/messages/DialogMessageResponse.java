/*
 * Response to the dialog request that carries a DialogMessageInfo payload under its own
 * enum-derived ID. It can be built empty or with the payload already attached.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DialogMessageInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DialogMessageResponse extends DataResponseMessage<DialogMessageInfo> {

    /**
     * Holds the same number as the GSB breakdown response's UID. Serialization checks the value
     * per class, so the two do not clash.
     */
    private static final long serialVersionUID = -1221393859748673549L;
    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogMessageResponse.getId();
    
    /**
     * Creates response message
     */
    public DialogMessageResponse() {
        super(ID);
    }
    
    /**
     * Creates response message
     * @param data
     */
    public DialogMessageResponse(DialogMessageInfo data) {
    	super(ID, data);
    }
}
