package com.bralevo.core.client.keepalive.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.gateway.api.messages.ClientPingMessage;
import com.bralevo.gateway.api.messages.ClientPongMessage;
import com.bralevo.gateway.api.messages.ServerPingMessage;
import com.bralevo.gateway.api.messages.ServerPongMessage;

/**
 * Keeps the gateway connection alive: ping asks the gateway, pong answers a gateway ping.
 */
@ResolverTypes(messages = {ServerPingMessage.class, ServerPongMessage.class})
public interface IKeepAliveService extends IService {

    // Sends ClientPingMessage; the gateway's ServerPongMessage answer is listed above so its id
    // can be resolved.
    @RequestPOJO(ClientPingMessage.class)
    void ping();

    // Sends ClientPongMessage, the answer to a ServerPingMessage.
    @RequestPOJO(ClientPongMessage.class)
    void pong();
}
