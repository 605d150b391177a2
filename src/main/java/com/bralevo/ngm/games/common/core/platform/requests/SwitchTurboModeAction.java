/*
 * Sets the global turbo flag in GameContext settings from a "setTurboMode" action message. It
 * works directly on settings instead of firing an event.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.messenger.api.IMessageCallback;

public class SwitchTurboModeAction extends PerformActionRequest {

    public SwitchTurboModeAction() {
        super("setTurboMode");
    }

    @Override
    public void performAction(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // The default is the current turbo value, so a message without "turboMode" just writes the
        // existing setting back.
        GameContext.settings().setTurbo(
                message.getBoolean("turboMode", GameContext.settings().isTurbo())
        );
    }
}
