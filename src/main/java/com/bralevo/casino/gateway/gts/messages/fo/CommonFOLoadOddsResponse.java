/*
 * Successful odds reply: the load-odds response id is sent with a CommonPojoFOLoadOddsResponse
 * payload held by the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOLoadOddsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Load odds response
 */
public class CommonFOLoadOddsResponse extends DataResponseMessage<CommonPojoFOLoadOddsResponse> {

	private static final long serialVersionUID = 1440131597494067618L;

	public static final int ID = MessagesEnumCasino.CasinoGtsLoadOddsCommonFOResponse.getId();
	
	public CommonFOLoadOddsResponse() {
		super(Integer.valueOf(ID));
	}

	/**
	 * Pass the odds data here; the no-arg form passes only the id.
	 */
	public CommonFOLoadOddsResponse(CommonPojoFOLoadOddsResponse info) {
		super(Integer.valueOf(ID), info);
	}
}
