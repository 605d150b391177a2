package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ShowMessageNotificationInfo;

/**
 * The Class UMSGW_ShowMessageNotification.
 */
public class UMSGW_ShowMessageNotification extends DataResponseMessage<ShowMessageNotificationInfo> {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -2930819532603371888L;

	/** The Constant ID. */
	public static final int ID = MessagesEnum.UMSGW_UMSShowMessage.getId();

	/**
	 * This serialVersionUID differs from the login notification's only in its last digits, and the
	 * two must stay distinct.
	 */
	public UMSGW_ShowMessageNotification() {
		super(ID);
	}

	/**
	 * Instantiates a new UMSGW show message notification.
	 *
	 * @param data
	 *            the data
	 */
	public UMSGW_ShowMessageNotification(ShowMessageNotificationInfo data) {
		// The data is stored by reference and is not validated here.
		super(ID, data);
	}

}
