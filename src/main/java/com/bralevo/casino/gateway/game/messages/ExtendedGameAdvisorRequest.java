/*
 * Game request that asks the extended game advisor about one game type, carrying a caller-chosen
 * request identifier with it. Both values are set through the setters after construction and are
 * read back through the interface getters.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IExtendedGameAdvisorRequest;

public class ExtendedGameAdvisorRequest extends AbstractGameRequest implements IExtendedGameAdvisorRequest {
	private static final long serialVersionUID = -7101127033154393095L;

	/**
     * Message ID
     */
	public static final int ID = MessagesEnumCasino.CasinoExtendedGameAdvisorRequest.getId();

	/**
	 * Boxed, so a request whose ID was never set reads as null instead of 0.
	 */
	private Long requestId;
	private String gameType;

	/**
     * Creates request message
     */
	public ExtendedGameAdvisorRequest() {
        super(ID);
    }

	@Override
	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	@Override
	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Prints only the two own fields. Unlike the other requests here, it leaves out the
		// parent's string.
		return "ExtendedGameAdvisorRequest [requestId=" + requestId + ", gameType=" + gameType + "]";
	}
}
