/*
 * Applies the platform's "ISetDisableWarningsRequest" message to the game settings, storing
 * whether warnings are enabled; its event bus comes from Events.getEventBus() rather than the
 * constructor.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

/**
 * Notifies that game's warnings was enabled/disabled.
 *
 */
public class WarningsStateNotification extends PlatformRequest {

    public WarningsStateNotification() {
        super(Events.getEventBus(), "ISetDisableWarningsRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The message speaks of disabled warnings while the settings store enabled, hence the two
        // negations; the default is the current disabled state, so a message without
        // "warningsDisabled" leaves the setting as it was. Example: enabled is true and the field
        // is missing, so the default is false and the result stays true; with the field true the
        // result is false.
        GameContext.settings().setWarningsEnabled(!request.getBoolean("warningsDisabled", !GameContext.settings().isWarningsEnabled()));
    }

}
