/*
 * Handles a "GoldenChipNotification" message by passing the whole parameter object to
 * GameContext.cp().parseGoldenChips and firing a GoldenChipsUpdateEvent with the result.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GoldenChipsNotification extends PlatformRequest {

    public GoldenChipsNotification() {
        super(Events.getEventBus(), "GoldenChipNotification");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // All field reading is left to parseGoldenChips; this class looks at no keys itself.
        fireEvent(new GoldenChipsUpdateEvent(GameContext.cp().parseGoldenChips(params)));
    }
}
