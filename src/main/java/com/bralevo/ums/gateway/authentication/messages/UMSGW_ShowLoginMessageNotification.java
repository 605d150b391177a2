package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ShowLoginMessageNotificationInfo;

/**
 * The Class UMSGW_ShowLoginMessageNotification.
 */
public class UMSGW_ShowLoginMessageNotification extends DataResponseMessage<ShowLoginMessageNotificationInfo> {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -2930819532603371822L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSShowLoginMessage.getId();

	/**
	 * The enum constant is UMSShowLoginMessage, not the class name, and routing depends on that
	 * constant.
	 */
	public UMSGW_ShowLoginMessageNotification() {
		super(ID);
	}

	/**
	 * Instantiates a new UMSGW show login message notification.
	 *
	 * @param data
	 *            the data
	 */
	public UMSGW_ShowLoginMessageNotification(ShowLoginMessageNotificationInfo data) {
		// Notification data goes in the same payload slot that error responses use, since both
		// extend DataResponseMessage.
		super(ID, data);
	}

}
