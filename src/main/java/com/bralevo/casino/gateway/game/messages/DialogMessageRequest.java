/*
 * Game request that carries a dialog identifier and the player's input for that dialog, exposed
 * through the reality-check dialog request interface. The no-argument constructor fixes the
 * message ID. Both fields stay null until their setters are called, and nothing checks their
 * content.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IUKRealityCheckDialogMessageRequest;

public class DialogMessageRequest extends AbstractGameRequest implements IUKRealityCheckDialogMessageRequest {

    private static final long serialVersionUID = 2036392145846299425L;
    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogMessageRequest.getId();
    
    private String dialogId;
    private String input;

    /**
     * Creates request message
     */
    public DialogMessageRequest() {
        super(ID);
    }

	@Override
	public String getDialogId() {
		return dialogId;
	}
	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}
	
	@Override
	public String getInput() {
		return input;
	}
	public void setInput(String input) {
		this.input = input;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The label says UKRealityCheckDialogMessageRequest rather than this class's name, so log
		// searches must use that text. The parent's own string is appended last.
		return "UKRealityCheckDialogMessageRequest [dialogId=" + dialogId + ", input=" + input + ", " + super.toString() + "]";
	}
}
