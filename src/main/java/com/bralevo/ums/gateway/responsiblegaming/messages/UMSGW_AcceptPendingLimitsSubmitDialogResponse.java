package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.AcceptPendingLimitsSubmitDialogInfo;

/**
 * Successful response to an accept pending limits dialog submit.
 */
public class UMSGW_AcceptPendingLimitsSubmitDialogResponse extends DataResponseMessage<AcceptPendingLimitsSubmitDialogInfo> {

	/**
	 * Both constructors pass this id, tagging each instance as an accept pending limits submit
	 * dialog response.
	 */
	public static final int ID = MessagesEnumCore.UMSGW_UMSAcceptPendingLimitsSubmitDialogResponse.getId();

	public UMSGW_AcceptPendingLimitsSubmitDialogResponse() {
		super(ID);
	}

	/**
	 * Attaches the submit result. The no-argument constructor passes none.
	 */
	public UMSGW_AcceptPendingLimitsSubmitDialogResponse(AcceptPendingLimitsSubmitDialogInfo data) {
		super(ID, data);
	}
}
