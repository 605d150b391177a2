/*
 * Answers "IProgressRequest" messages with the latest loading progress, which it takes in from
 * ProgressEvent instances on the same bus. The constructor subscribes first, so progress seen
 * after construction is cached in a field, and each request replies at once through the callback
 * with a JSON string built from that field.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.utils.concurrent.Handler;

public class LoadingProgressRequest extends PlatformRequest {

    /**
     * Holds 0.0 until the first ProgressEvent arrives, so a request sent earlier gets a progress
     * of 0.0.
     */
    private double percent;

    public LoadingProgressRequest(EventBus eventBus) {
        super(eventBus, "IProgressRequest");
        eventBus.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent event) {
                percent = event.getPercent();
            }
        });
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // The double is concatenated as it is, so with a percent of 42.5 the reply ends in
        // "progress": 42.5 followed by the closing brace.
        callback.done("{\"classifier\": \"IProgressResponse\", \"ruid\": null,  \"progress\": " + percent + "}");
    }

}
