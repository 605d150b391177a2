/*
 * Game request with no fields of its own. It implements IDoubleCheckRequest and takes its ID from
 * CasinoDoubleCheckRequest.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.gamble.IDoubleCheckRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class DoubleCheckRequest extends AbstractGameRequest implements IDoubleCheckRequest {

	private static final long serialVersionUID = 3937731590038173404L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleCheckRequest.getId();

	public DoubleCheckRequest() {
		super(ID);
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// Always yields "DoubleCheckRequest []" because it appends no super.toString(), so
		// inherited data never shows in the output.
		StringBuilder builder = new StringBuilder();
		builder.append("DoubleCheckRequest [");
		builder.append("]");
		return builder.toString();
	}

}
