package com.bralevo.core.client.socket;

import java.io.InputStream;

/**
 * Cuts the incoming stream into frames and passes the messages in them to the callback.
 */
public interface IFramer {

    /**
     * @return false when no frame was available, so the caller may wait before trying again
     */
    boolean frame(InputStream in, IEventDispatcherCallback callback) throws Exception;
}
