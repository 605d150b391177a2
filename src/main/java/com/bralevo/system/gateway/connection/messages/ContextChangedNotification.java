/*
 * Context-changed notification carrying a ContextChangedInfo payload under its MessagesEnum id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.ContextChangedInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Notification for listeners that context changed.
 *
 * @see ContextChangedInfo
 */
public class ContextChangedNotification extends DataResponseMessage<ContextChangedInfo> {

	private static final long serialVersionUID = -7225139086404031419L;
	/**
	 * ID is read from the enum when the class loads, so it is not a compile-time constant and
	 * cannot be used as a switch case label.
	 */
	public static final int ID = MessagesEnum.SystemContextChangedNotification.getId();

	public ContextChangedNotification() {
		super(Integer.valueOf(ID));
	}

	public ContextChangedNotification(ContextChangedInfo data) {
		super(Integer.valueOf(ID), data);
	}

}
