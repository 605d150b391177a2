/*
 * Answers IProgressRequest polls with the latest loading percentage: a ProgressEvent listener,
 * registered in the constructor, stores each reported percent, and execute replies with it as a
 * JSON IProgressResponse.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.utils.concurrent.Handler;

public class LoadingProgressRequest extends PlatformRequest {

    /**
     * Holds the last percent seen on the bus; it stays 0.0 until the first ProgressEvent arrives,
     * so an early poll reports zero.
     */
    private double percent;

    public LoadingProgressRequest(EventBus eventBus) {
        super(eventBus, "IProgressRequest");
        eventBus.addHandler(ProgressEvent.class, 

            new Handler<ProgressEvent>() {

                @Override
                public void handle(ProgressEvent event) {
                    percent = event.getPercent();
                }

            });
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // Built by string concatenation: percent 42.5 yields "progress": 42.5, and ruid is always
        // sent as JSON null.
        callback.done("{\"classifier\": \"IProgressResponse\", \"ruid\": null,  \"progress\": " + percent + "}");
    }
}
