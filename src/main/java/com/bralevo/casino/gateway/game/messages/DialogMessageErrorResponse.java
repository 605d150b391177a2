/*
 * Wraps a DialogMessageError payload in a response under the ID read from the casino message enum.
 * Either constructor can be used, depending on whether the payload is ready when the message is
 * built.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DialogMessageError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DialogMessageErrorResponse extends DataResponseMessage<DialogMessageError> {
    
    /**
     * Java serialization checks this value, so changing it stops older serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = -849762990936069831L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogMessageErorResponse.getId();
    
    /**
	 * Creates new message with the specified data
	 * @param data
	 */
    public DialogMessageErrorResponse(DialogMessageError data) {
        super (ID, data);
    }
    
    /**
	 * Creates new message
	 */
    public DialogMessageErrorResponse() {
        super (ID);
    }
}
