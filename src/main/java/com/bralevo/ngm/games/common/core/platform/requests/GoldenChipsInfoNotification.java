/*
 * Answers a "GoldenChipInfoPageNotification" message by firing a GoldenChipsInfoEvent, using the
 * global bus from Events.getEventBus() and ignoring the parameters.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GoldenChipsInfoNotification extends PlatformRequest {

    public GoldenChipsInfoNotification() {
        super(Events.getEventBus(), "GoldenChipInfoPageNotification");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        fireEvent(new GoldenChipsInfoEvent());
    }
}
