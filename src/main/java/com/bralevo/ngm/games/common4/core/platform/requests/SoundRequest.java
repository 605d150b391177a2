/*
 * Turns the ISetSoundRequest message into a SoundVolumeEvent that carries the requested volume as
 * a float.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SoundRequest extends PlatformRequest {

    public SoundRequest(EventBus eventBus) {
        super(eventBus, "ISetSoundRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // A missing volume defaults to 1f, and the value is passed on without clamping; the
        // callback is not answered.
        fireEvent(new SoundVolumeEvent(request.getFloat("volume", 1f)));
    }
}
