package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.ums.common.types.responsiblegaming.response.InviteFriendsInfo;

/**
 * Successful response to a cashier invite friends request.
 */
public class CASHIER_InviteFriendsResponse extends DataResponseMessage<InviteFriendsInfo> {

	/**
	 * This id has the CASHIER prefix, unlike the UMSGW messages. Both constructors tag every
	 * instance with it.
	 */
	public static final int ID = MessagesEnumCore.CASHIER_UMSInviteFriendsResponse.getId();

	public CASHIER_InviteFriendsResponse() {
		super(ID);
	}

	/**
	 * Attaches the invite friends data. The no-argument constructor passes none.
	 */
	public CASHIER_InviteFriendsResponse(InviteFriendsInfo data) {
		super(ID, data);
	}
}
