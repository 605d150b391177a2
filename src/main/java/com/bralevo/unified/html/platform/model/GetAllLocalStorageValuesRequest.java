/*
 * Asks the platform for all stored values, passing the requesting frame's name as the request id.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class GetAllLocalStorageValuesRequest extends Message {

    public GetAllLocalStorageValuesRequest(long id) {
        super(id);
    }

    /**
     * Read from JSON key frameName; null if the message lacks it.
     */
    private String frameName;

    @Override
    public void execute(ClientPlatform clientPlatform) {
        clientPlatform.onGetAllLocalStorageValuesRequest(frameName);
    }
}
