/*
 * Hands each request string straight to the handler set by initHandler, in the same call. Until
 * initHandler runs, requests are dropped and their callbacks never run.
 */
package com.bralevo.ngm.games.common4.java.messenger;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.messenger.api.IMessenger;

public class MessengerJava implements IMessenger<String> {

    protected IMessageHandler<String> handler;

    public MessengerJava() {
    }

    @Override
    public void initHandler(IMessageHandler<String> handler) {
        this.handler = handler;
    }

    @Override
    public void request(String s, IMessageCallback<String> iMessageCallback) {
        if (handler != null) {
            handler.onMessage(s, iMessageCallback);
        }
    }
}
