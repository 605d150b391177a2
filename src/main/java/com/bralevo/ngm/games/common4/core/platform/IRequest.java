package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.messenger.api.IMessageCallback;

/**
 * A handler of one kind of platform message, chosen by the message's classifier.
 */
public interface IRequest {

    /**
     * Checked first; execute is meant only for a request whose classifier this handler accepted.
     */
    boolean isApplicable(String classifier);

    /**
     * The answer goes back through the callback, not as a return value.
     */
    void execute(JMObject<JMNode> request, IMessageCallback<String> callback);
}
