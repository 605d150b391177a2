/*
 * Response message reporting a config failure: the fixed config error id travels with a
 * CommonFOConfigError payload held by the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOConfigError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * GTS config error
 */
public class CommonFOConfigErrorResponse extends DataResponseMessage<CommonFOConfigError> {

	private static final long serialVersionUID = 1599923014745722883L;

	public static final int ID = MessagesEnumCasino.CasinoGtsConfigCommonFOErrorResponse.getId();

	/**
	 * Constructor
	 */
	public CommonFOConfigErrorResponse() {
		super(Integer.valueOf(ID));
	}

	/**
	 * Constructor
	 */
	public CommonFOConfigErrorResponse(CommonFOConfigError error) {
		// Supplies the error payload together with the id; the no-arg form passes the id alone.
		super(Integer.valueOf(ID), error);
	}

}
