/*
 * Wraps a SearchTagsError payload as a data response with its MessagesEnum ID. The class is marked
 * deprecated, so the compiler warns wherever it is used.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.SearchTagsError;

@Deprecated
public class UMSGW_SearchTagsErrorResponse extends DataResponseMessage<SearchTagsError> {

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSearchTagsErrorResponse.getId();

	public UMSGW_SearchTagsErrorResponse(SearchTagsError info) {
		super(ID, info);
	}

	/**
	 * Builds the response without an error payload.
	 */
	public UMSGW_SearchTagsErrorResponse() {
		super(ID);
	}
	
}
