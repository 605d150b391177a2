/*
 * Base class for every handler of the shared "PerformAction" message. Each subclass names one
 * action in its constructor, and execute passes the nested "params" object to the subclass's
 * performAction only when the message's "action" field equals that name.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public abstract class PerformActionRequest extends PlatformRequest {

    /**
     * Action name this instance responds to; messages naming any other action are ignored.
     */
    protected String action;

    public PerformActionRequest(String action) {
        super(Events.getEventBus(), "PerformAction");
        this.action = action;
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        final String action = params.getString("action");

        // A missing or different action returns silently without calling the callback, since
        // several instances may receive the same message.
        if (action != null && action.equals(this.action)) {
            final JMObject<JMNode> parameters = (JMObject) params.get("params");
            // An absent "params" is replaced by an empty JMBasicObject, so performAction is never
            // given null.
            performAction(parameters == null ? new JMBasicObject<>() : parameters, callback);
        }
    }

    /**
     * Called only for a matching action, with the nested parameters and the original callback.
     */
    public abstract void performAction(JMObject<JMNode> params, IMessageCallback<String> callback);

}
