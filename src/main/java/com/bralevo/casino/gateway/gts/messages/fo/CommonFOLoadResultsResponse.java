/*
 * Successful results reply: the load-results response id travels with a
 * CommonPojoFOLoadResultsResponse payload held by the data response base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOLoadResultsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Load results response
 */
public class CommonFOLoadResultsResponse extends DataResponseMessage<CommonPojoFOLoadResultsResponse> {

	private static final long serialVersionUID = 3120798706454802610L;

	public static final int ID = MessagesEnumCasino.CasinoGtsLoadResultsCommonFOResponse.getId();
	
	public CommonFOLoadResultsResponse() {
		super(Integer.valueOf(ID));
	}

	/**
	 * Pass the results data here; the no-arg constructor passes only the id.
	 */
	public CommonFOLoadResultsResponse(CommonPojoFOLoadResultsResponse info) {
		super(Integer.valueOf(ID), info);
	}
}
