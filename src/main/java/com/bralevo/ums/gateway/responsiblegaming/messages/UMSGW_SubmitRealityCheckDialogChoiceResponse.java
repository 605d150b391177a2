package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.SubmitRealityCheckDialogChoiceInfo;

/**
 * Successful response to a reality check dialog choice submit.
 */
public class UMSGW_SubmitRealityCheckDialogChoiceResponse extends DataResponseMessage<SubmitRealityCheckDialogChoiceInfo> {

	public static final int ID = MessagesEnumCore.UMSGW_UMSSubmitRealityCheckDialogChoiceResponse.getId();

	public UMSGW_SubmitRealityCheckDialogChoiceResponse() {
		super(ID);
	}

	/**
	 * Builds the response with its payload; the no-argument form passes only the message id to
	 * DataResponseMessage.
	 */
	public UMSGW_SubmitRealityCheckDialogChoiceResponse(SubmitRealityCheckDialogChoiceInfo data) {
		super(ID, data);
	}
}
