/*
 * Carries a client's reply to a UK reality-check dialog as a game request: the dialog being
 * answered and the input given, both plain strings. The no-argument constructor fixes the message
 * id, and the setters fill the strings afterwards.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IUKRealityCheckResponsibleGamingRequest;

public class UKRealityCheckResponsibleGamingRequest extends AbstractGameRequest implements IUKRealityCheckResponsibleGamingRequest {
	
	private static final long serialVersionUID = 2036392145846299425L;
	
	public static final int ID = MessagesEnumCasino.CasinoUKRealityCheckResponsibleGamingRequest.getId();
	
	/**
	 * Names the dialog that the input belongs to; it stays null until setDialogId is called.
	 */
	private String dialogId;
	private String input;

	public UKRealityCheckResponsibleGamingRequest() {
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
		// Puts the superclass's own toString inside the brackets, so shared request fields print
		// after dialogId and input; unset fields print as null.
		return "UKRealityCheckResponsibleGamingRequest [dialogId=" + dialogId
				+ ", input=" + input + ", " + super.toString() + "]";
	}

}
