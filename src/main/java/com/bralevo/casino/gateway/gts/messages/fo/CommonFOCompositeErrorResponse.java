/*
 * Response message for a composite error, binding the composite error message id to a
 * CommonFOCompositeError payload through the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOCompositeError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOCompositeErrorResponse extends DataResponseMessage<CommonFOCompositeError> {

	private static final long serialVersionUID = 3655433634132476462L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCompositeCommonFOErrorResponse.getId();
	
	public CommonFOCompositeErrorResponse() {
		super(Integer.valueOf(ID));
	}

	/**
	 * Use this form to send the error details; the no-arg form passes only the id.
	 */
	public CommonFOCompositeErrorResponse(CommonFOCompositeError info) {
		super(Integer.valueOf(ID), info);
	}
}
