/*
 * Notification carrying a CasinoAlertInfo payload under the CasinoAlertNotification id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.CasinoAlertInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CasinoAlertNotification extends DataResponseMessage<CasinoAlertInfo> {
	private static final long serialVersionUID = -8389953866665649976L;

	public static final int ID = MessagesEnumCasino.CasinoAlertNotification.getId();

	/**
	 * Passes the alert data with the fixed id; the no-argument constructor below passes the id
	 * alone.
	 */
	public CasinoAlertNotification(CasinoAlertInfo data) {
		super(ID, data);
	}

	public CasinoAlertNotification() {
		super(ID);
	}

}
