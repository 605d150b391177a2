/*
 * Resizes the stage for one device type: when the DeviceSpecificResizeRequest message names the
 * device IOS7, the stage takes the message's width and a fixed height.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Stage;

public class DeviceSpecificResizeRequest extends PlatformRequest {
	private static final String DEVICE_ID = "deviceId";
	private static final String WIDTH = "width";

	/**
	 * Fixed stage height used for every IOS7 resize; the message supplies only the width.
	 */
	private static final int iOS7_HEIGHT = 600;
	private static final int iOS7_DELTA_HEIGHT = 70;

	public DeviceSpecificResizeRequest(EventBus eventBus) {
		super(eventBus, "DeviceSpecificResizeRequest");
	}

	@Override
	public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
		// A missing deviceId falls back to a default that does not match IOS7, so it skips the
		// resize instead of throwing on equals; any other device id is also ignored.
		if (request.getString(DEVICE_ID, "").equals("IOS7")) {
			int width = request.getInt(WIDTH);
			// For example, width 1024 gives a 1024 by 600 stage; no event is fired and no reply is
			// sent.
			Stage.setSize(width, iOS7_HEIGHT);
		}
	}
}
