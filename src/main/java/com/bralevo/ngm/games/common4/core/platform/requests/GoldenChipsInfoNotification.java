/*
 * Turns the GoldenChipInfoPageNotification message into a GoldenChipsInfoEvent on the global event
 * bus, which is taken from Events when constructed.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GoldenChipsInfoNotification extends PlatformRequest {

    public GoldenChipsInfoNotification() {
        super(Events.getEventBus(), "GoldenChipInfoPageNotification");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The message content is ignored and the callback is not used, so the event carries no
        // data.
        fireEvent(new GoldenChipsInfoEvent());
    }
}
