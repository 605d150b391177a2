/*
 * Handles a "DeviceSpecificResizeRequest" message that names a device and a width, and resizes the
 * stage only when the device is "IOS7".
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Stage;

/**
 * Sets a fixed stage height on iOS7 devices.
 */
public class DeviceSpecificResizeRequest extends PlatformRequest {

    private static final String DEVICE_ID = "deviceId";
    private static final String WIDTH = "width";

    /**
     * Fixed height that is applied in place of the stage's current height when the device matches.
     */
    private static final int iOS7_HEIGHT        = 600;
    private static final int iOS7_DELTA_HEIGHT  = 70;

    public DeviceSpecificResizeRequest(EventBus eventBus) {
        super(eventBus, "DeviceSpecificResizeRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // The empty-string default keeps the equals call below from failing when "deviceId" is
        // missing.
        final String deviceId = params.getString(DEVICE_ID, "");

        // The check is case-sensitive, so "ios7" does nothing; for deviceId "IOS7" with width 1024
        // the stage becomes 1024 by 600.
        if (deviceId.equals("IOS7")) {
            final int width = params.getInt(WIDTH);
            Stage.setSize(width, iOS7_HEIGHT);
        }
    }

}
