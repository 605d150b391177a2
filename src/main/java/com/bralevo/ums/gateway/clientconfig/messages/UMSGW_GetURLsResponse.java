package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.clientconfig.UMSGetUrlsInfo;

/**
 * Successful response to a get URLs request.
 */
public class UMSGW_GetURLsResponse extends DataResponseMessage<UMSGetUrlsInfo> {

	/**
	 * Every instance carries the get URLs response id from MessagesEnumCore.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSGetURLSResponse.getId();

	public UMSGW_GetURLsResponse() {
		super(ID);
	}

	/**
	 * Attaches the URL data. The other constructor passes none.
	 */
	public UMSGW_GetURLsResponse(UMSGetUrlsInfo data) {
		super(ID, data);
	}
}
