/*
 * Handles golden chips V2 notifications. The base request is registered on the global event bus
 * under the GoldenChipNotificationV2 classifier. execute parses the whole message through the
 * current platform messenger and fires the resulting chip list as a GoldenChipsV2UpdateEvent.
 */
package com.bralevo.ngm.games.common.table.roulette.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.table.roulette.platform.GcPlatformMessenger;
import com.bralevo.ngm.games.common.table.roulette.platform.IGcPlatformRequest;
import com.bralevo.ngm.games.common.table.roulette.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GoldenChipsNotificationV2 extends PlatformRequest {

    public GoldenChipsNotificationV2() {
        super(Events.getEventBus(), IGcPlatformRequest.GOLDEN_CHIPS_NOTIFICATION_V2);
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // GameContext.cp() must be a GcPlatformMessenger, or the cast throws ClassCastException.
        // If parsing fails partway, an event is still fired, holding the entries parsed before the
        // failure.
        fireEvent(new GoldenChipsV2UpdateEvent(((GcPlatformMessenger) GameContext.cp()).parseGoldenChipsV2(request)));
    }
}
