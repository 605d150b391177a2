/*
 * Sends outbound requests from the client platform to the game through an IMessenger. A Builder
 * collects key/value pairs into a JM object whose classifier field names the request type. Its
 * send logs the object and passes the serialised string to sendRequest. sendBalance is one such
 * request, carrying only an amount.
 */
package com.bralevo.ngm.games.common4.java.messenger;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.utils.log.Logger;

public class GameMessenger {

    protected IMessenger<String> messenger;

    public GameMessenger(IMessenger<String> messenger) {
        this.messenger = messenger;
    }

    public void sendRequest(String request, IMessageCallback<String> callback) {
        // With no messenger the request is dropped silently, and its callback is never invoked.
        if (messenger != null) {
            messenger.request(request, callback);
        }
    }

    public Builder createBuilder(String classifier) {
        return new Builder(classifier);
    }

    public void sendBalance(long amount) {
        createBuilder("ISetGameBalanceRequest")
                .put("amount", amount)
                .send();
    }

    private void log(JMObject<JMNode> request) {
        // Newlines are stripped so each message lands on a single log line.
        Logger.info("CP --> Game: " + request.toString().replaceAll("\n", ""));
    }

    /**
     * Inner class so that send can reach the enclosing messenger's log and sendRequest.
     */
    public class Builder {

        private JMBasicObject<JMNode> msg = new JMBasicObject<>();

        public Builder(String classifier) {
            // The classifier is written first; a later put with the key "classifier" overwrites
            // it.
            this.msg.put("classifier", classifier);
        }

        public Builder put(String key, String val) {
            msg.put(key, val);
            return this;
        }

        public Builder put(String key, Boolean val) {
            msg.put(key, val);
            return this;
        }

        public Builder put(String key, Number val) {
            msg.put(key, val);
            return this;
        }

        public void send() {
            // Fire-and-forget form that sends without a callback, as sendBalance does.
            send(null);
        }

        public void send(IMessageCallback<String> callback) {
            log(msg);
            sendRequest(msg.toString(), callback);
        }
    }
}
