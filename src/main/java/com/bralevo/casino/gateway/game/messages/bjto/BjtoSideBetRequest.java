/*
 * Game request holding a list of side bets. sideBetMessage turns that list into strings through
 * BjtoMarshaller each time it is called, so the result follows whatever list is set at that
 * moment.
 */
package com.bralevo.casino.gateway.game.messages.bjto;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.bjto.BjtoMarshaller;
import com.bralevo.casino.common.types.game.bjto.BjtoSideBet;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class BjtoSideBetRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 7485767600587596372L;
	
	public static final int ID = MessagesEnumCasino.CasinoBjtoSideBetRequest.getId();
	
	private List<BjtoSideBet> sideBets;

	
	public BjtoSideBetRequest() {
		super(ID);
	}

	
	public List<BjtoSideBet> getSideBets() {
		return sideBets;
	}
	
	public void setSideBets(List<BjtoSideBet> sideBets) {
		this.sideBets = sideBets;
	}
	
	/**
	 * Builds a new marshaller on each call and passes it the current field, which is null until
	 * setSideBets runs.
	 */
	public List<String> sideBetMessage() {
		return new BjtoMarshaller().marshall(sideBets);
	}
	
	@Override
	@GwtIncompatible
	public String toString() {
		// Shows only sideBets and leaves out the superclass's toString.
		return "BjtoSideBetRequest [sideBets= " + sideBets + "]";
	}
}
