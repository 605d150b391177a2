/*
 * Successful config reply: the config response id is sent with a CommonPojoFOConfigResponse
 * payload stored by the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOConfigResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * GTS config response
 */
public class CommonFOConfigResponse extends DataResponseMessage<CommonPojoFOConfigResponse> {

	private static final long serialVersionUID = -6518374058856515080L;

	public static final int ID = MessagesEnumCasino.CasinoGtsConfigCommonFOResponse.getId();

	/**
	 * Constructor
	 */
	public CommonFOConfigResponse() {
		super(Integer.valueOf(ID));
	}

	/**
	 * Constructor
	 */
	public CommonFOConfigResponse(CommonPojoFOConfigResponse data) {
		// Pass the config data here; the no-arg constructor supplies only the id.
		super(Integer.valueOf(ID), data);
	}

}
