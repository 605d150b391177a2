/*
 * Turns a split notification into a CommonNotification, with the first chunk as the command ID and
 * any later chunks as its parameters.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.handlers.parser;

import com.bralevo.casino.client.game.casinoapi.proxy.api.handlers.IDefaultParser;
import com.bralevo.casino.common.types.game.notification.CommonNotificationInfo;
import com.bralevo.casino.gateway.game.messages.CommonNotification;

import java.util.ArrayList;
import java.util.List;

public class CommonNotificationDefaultParser implements IDefaultParser {

	@Override
	public CommonNotification parse(List<String> chunks) {
		CommonNotificationInfo info = new CommonNotificationInfo();
		// An empty list or a non-numeric first chunk throws here. With chunks ["12","a","b"] the
		// ID is 12 and the params are [a, b].
		info.setCommandId(Long.parseLong(chunks.get(0)));
		if (chunks.size() > 1) {
			info.setParams(new ArrayList<String>(chunks.subList(1,
					chunks.size())));
		}
		return new CommonNotification(info);
	}

	@Override
	public int getId() {
		return -1;
	}
}
