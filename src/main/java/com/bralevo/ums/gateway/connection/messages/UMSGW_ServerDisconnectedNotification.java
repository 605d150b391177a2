package com.bralevo.ums.gateway.connection.messages;

import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Tells the client that the UMS server disconnected its session; carries no data.
 */
public class UMSGW_ServerDisconnectedNotification extends ResponseMessage {

	public static final int ID = MessagesEnumCore.UMSGW_UMSServerDisconnectedNotification.getId();

	/**
	 * This is a plain ResponseMessage holding only the id. There is no constructor that takes
	 * data.
	 */
	public UMSGW_ServerDisconnectedNotification() {
		super(ID);
	}
}
