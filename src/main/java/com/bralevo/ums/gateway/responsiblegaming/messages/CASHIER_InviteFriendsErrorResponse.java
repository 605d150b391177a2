/*
 * Wraps an invite-friends error payload in a data response with a primitive int message id. The
 * no-argument constructor sets only the id, and the other one also attaches the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.InviteFriendsError;

public class CASHIER_InviteFriendsErrorResponse extends DataResponseMessage<InviteFriendsError> {

	private static final long serialVersionUID = 6481325729913827884L;
	public static final int ID = MessagesEnum.CASHIER_UMSInviteFriendsErrorResponse.getId();

	public CASHIER_InviteFriendsErrorResponse() {
		super(ID);
	}

	public CASHIER_InviteFriendsErrorResponse(InviteFriendsError data) {
		super(ID, data);
	}

}
