/*
 * Response message carrying PickBonusConfirmationInfo under the
 * CasinoPickBonusConfirmationResponse enum id. The no-argument constructor builds it without a
 * payload, and the other hands the given confirmation info to the superclass with that id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.PickBonusConfirmationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PickBonusConfirmationResponse extends DataResponseMessage<PickBonusConfirmationInfo> {

	private static final long serialVersionUID = -1778772395103485479L;

	public static final int ID = MessagesEnumCasino.CasinoPickBonusConfirmationResponse.getId();

	public PickBonusConfirmationResponse() {
		super(ID);
	}

	public PickBonusConfirmationResponse(PickBonusConfirmationInfo value) {
		super(ID, value);
	}

}
