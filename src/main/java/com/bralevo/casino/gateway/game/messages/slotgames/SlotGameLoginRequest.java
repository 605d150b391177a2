/*
 * Slot-game login request that adds a version string and a coin age to the login fields of
 * AbstractGameLoginRequest, read through ISlotGameLoginRequest.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.ISlotGameLoginRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameLoginRequest;

public class SlotGameLoginRequest extends AbstractGameLoginRequest implements ISlotGameLoginRequest {

	private static final long serialVersionUID = 4406367609515299103L;
	public static final int ID = MessagesEnumCasino.CasinoSlotGameLoginRequest.getId();

	/**
	 * version starts null and coinAge starts at 0 until their setters run, so a request sent
	 * unfilled reports those defaults.
	 */
	private String version;
	private long coinAge;

	public SlotGameLoginRequest() {
		super(ID);
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public long getCoinAge() {
		return coinAge;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCoinAge(long coinAge) {
		this.coinAge = coinAge;
	}
	
	@GwtIncompatible
	@Override
	public String toString() {
		// E.g. version "1.2" and coinAge 30 give "SlotGameLoginRequest [version=1.2, coinAge=30, "
		// followed by the parent text and "]".
		return "SlotGameLoginRequest [version=" + version + ", coinAge="
				+ coinAge + ", " + super.toString() + "]";
	}	
}
