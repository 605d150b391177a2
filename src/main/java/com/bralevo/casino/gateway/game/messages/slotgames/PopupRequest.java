/*
 * Carries a list of parameter strings for a slot popup request, exposed through
 * IPopupRequest.getParams.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.IPopupRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class PopupRequest extends AbstractGameRequest implements IPopupRequest {

	private static final long serialVersionUID = -2674143960740605652L;
	public static final int ID = MessagesEnumCasino.CasinoPopupRequest.getId();

	/**
	 * Null until setParams is called; the caller's list is kept without copying.
	 */
	private List<String> params;

	public PopupRequest() {
		super(ID);
	}

	@Override 
	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// Reads through getParams rather than the field, so a subclass override changes the
		// output; the parent's text is not included.
		return "PopupRequest [params=" + getParams() + "]";
	}

}
