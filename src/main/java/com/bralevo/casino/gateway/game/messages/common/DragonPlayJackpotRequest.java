/*
 * Game request carrying one boxed flag, exposed both as a Boolean and as the integer 1 or 0.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class DragonPlayJackpotRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 5277936175683987923L;

	public static final int ID = MessagesEnumCasino.CasinoDragonPlayJackpotRequest.getId();

	/**
	 * Boxed, so it stays null until setIsActive is called.
	 */
	private Boolean isActive;

	public DragonPlayJackpotRequest() {
		super(ID);
	}

	public Boolean getIsActive() {
		return isActive;
	}

	/**
	 * Unboxes isActive, so it must be non-null: true gives 1, false gives 0, and null throws
	 * NullPointerException.
	 */
	public Integer getIsActiveInt() {
		return isActive ? 1 : 0;
	}
	
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "DragonPlayJackpotRequest [isActive=" + isActive + "]";
	}

}
