/*
 * Handles GoldenChipNotification by having the platform messenger parse the message into a map of
 * golden-chip values, then fires that map inside a GoldenChipsUpdateEvent on the global bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GoldenChipsNotification extends PlatformRequest {

    public GoldenChipsNotification() {
        super(Events.getEventBus(), "GoldenChipNotification");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // GameContext.cp() is cast to PlatformMessenger, so this handler needs the current context
        // object to be of that type; the parsing lives in PlatformMessenger, not here.
        fireEvent(new GoldenChipsUpdateEvent(((PlatformMessenger) GameContext.cp()).parseGoldenChips(request)));
    }
}
