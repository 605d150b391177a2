package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.List;

/**
 * Answers requests locally while a connector is offline.
 */
public interface IOfflineServer {

    /**
     * A list, so one request may be answered by several responses or by none.
     */
    List<ResponseMessage> onRequest(RequestMessage request);
}
