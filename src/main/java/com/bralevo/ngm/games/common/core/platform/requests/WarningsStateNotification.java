package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class WarningsStateNotification extends PlatformRequest {

    public WarningsStateNotification() {
        super(Events.getEventBus(), "ISetDisableWarningsRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // The message carries "disabled", so the value is negated. The default is the current
        // enabled flag negated, so an absent field keeps the setting as it was.
        GameContext.settings().setWarningsEnabled(
                !message.getBoolean("warningsDisabled", !GameContext.settings().isWarningsEnabled())
        );
    }
}
