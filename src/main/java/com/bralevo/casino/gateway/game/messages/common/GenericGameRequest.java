/*
 * Game request carrying a single free-form string message, set after construction through
 * setGenericMessage and read back unchanged.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class GenericGameRequest extends AbstractGameRequest {

	public static final int ID = MessagesEnumCasino.CasinoGenericGameRequest.getId();

	private String genericMessage;

	public GenericGameRequest() {
		super(ID);
	}


	public String getGenericMessage() {
		return genericMessage;
	}

	public void setGenericMessage(String v) {
		this.genericMessage = v;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("GenericGameRequest{");
		// Wraps the value in single quotes so empty or padded strings stay visible; a null value
		// prints as null inside the quotes.
		sb.append("genericMessage='").append(genericMessage).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
