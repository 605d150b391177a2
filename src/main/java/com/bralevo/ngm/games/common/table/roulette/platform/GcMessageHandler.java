/*
 * Routes incoming platform messages by classifier. Each raw message is parsed, and if the golden
 * chips V2 request accepts its classifier, that request handles it; any other message goes to the
 * base handler. The request object is created in the constructor through an overridable hook.
 */
package com.bralevo.ngm.games.common.table.roulette.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.IRequest;
import com.bralevo.ngm.games.common.core.platform.MessageHandler;
import com.bralevo.ngm.games.common.table.roulette.platform.requests.GoldenChipsNotificationV2;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.JMM;

public class GcMessageHandler extends MessageHandler {

    protected IRequest gcNotificationV2;

    public GcMessageHandler() {
        initGcRequests();
    }

    @Override
    public void onMessage(String request, IMessageCallback<String> callback) {
        JMObject<JMNode> requestObject = JMM.parse(request);
        // A message with no classifier key is checked using the default empty string.
        if (gcNotificationV2.isApplicable(requestObject.getString("classifier", ""))) {
            gcNotificationV2.execute(requestObject, callback);
        } else {
            super.onMessage(request, callback);
        }
    }

    /**
     * Called from the constructor, so an override runs before any subclass field initialisers.
     * onMessage needs gcNotificationV2 to be assigned here.
     */
    protected void initGcRequests() {
        gcNotificationV2 = new GoldenChipsNotificationV2();
    }
}
