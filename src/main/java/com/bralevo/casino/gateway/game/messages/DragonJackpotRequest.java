/*
 * Game request that tells the server which Dragon Jackpot action to take, named by a plain string
 * type. The class offers SPIN and CONTINUE as the expected values.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IDragonJackpotRequest;

/**
 * Used to send Dragon Jackpot spin or continue command.
 *
 */
public class DragonJackpotRequest extends AbstractGameRequest implements IDragonJackpotRequest {
	
	private static final long serialVersionUID = -497189330612416613L;

	/**
     * Message ID
     */
	public static final int ID = MessagesEnumCasino.CasinoDragonJackpotRequest.getId();
	
	/**
	 * Stores whatever string the setter receives; nothing compares it with SPIN or CONTINUE, and
	 * it is null until set.
	 */
	private String type;
	
	// Type constants
	public static final String SPIN = "spin";
	public static final String CONTINUE = "continue";

	public DragonJackpotRequest() {
		super(ID);
	}
	
	@Override
	@GwtIncompatible
	public String toString() {
		// Reads the type through getType(), so an override of that getter would change what is
		// logged.
		return"DragonJackpotRequest [type=" + getType() + super.toString() + "]";
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
