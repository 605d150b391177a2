/*
 * Reads a volume value from an incoming platform message and fires a SoundVolumeEvent with it. The
 * callback is not used, and the value is passed on without any range check.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SoundRequest extends PlatformRequest {

    public SoundRequest(EventBus eventBus) {
        super(eventBus, "ISetSoundRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // A message without "volume" yields 1f. Any other float, such as 0.25 or even a negative
        // number, is forwarded unchanged.
        fireEvent(new SoundVolumeEvent(message.getFloat("volume", 1f)));
    }
}
