package com.bralevo.casino.gateway.authentication.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.RequestMessage;

/**
 * The player's answer to a server dialog: the dialog id and what the player chose.
 */
public class AcceptDialogRequest extends RequestMessage {

    public static final int ID = MessagesEnumCasino.CasinoAcceptDialogRequest.getId();

    private String dialogID;
    private String userInput;

    /**
     * The no-arg constructor fixes the message id, so every instance carries the
     * CasinoAcceptDialogRequest id.
     */
    public AcceptDialogRequest() {
        super(ID);
    }

    public String getDialogID() {
        return dialogID;
    }

    public void setDialogID(String dialogID) {
        this.dialogID = dialogID;
    }

    public String getUserInput() {
        return userInput;
    }

    public void setUserInput(String userInput) {
        this.userInput = userInput;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // The user input is printed as-is, followed by the base message fields.
        return "AcceptDialogRequest [dialogID=" + dialogID + ", userInput=" + userInput + ", " + super.toString() + "]";
    }
}
