/*
 * Game request with no fields of its own, identified by CasinoDoubleCollectRequest and typed as
 * IDoubleCollectRequest; all other state comes from AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.gamble.IDoubleCollectRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class DoubleCollectRequest extends AbstractGameRequest implements IDoubleCollectRequest {

	private static final long serialVersionUID = 5544847055732919934L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleCollectRequest.getId();

	public DoubleCollectRequest() {
		super(ID);
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// Output is always "DoubleCollectRequest []" because no field and no super.toString() is
		// appended.
		StringBuilder builder = new StringBuilder();
		builder.append("DoubleCollectRequest [");
		builder.append("]");
		return builder.toString();
	}

}
