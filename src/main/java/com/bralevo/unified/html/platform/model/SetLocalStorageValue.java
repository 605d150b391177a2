/*
 * Asks the platform to store one value; execute passes only key and value to setLocalStorageValue.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class SetLocalStorageValue extends Message {

    public SetLocalStorageValue(long id) {
        super(id);
    }

    private String frameName;
    /**
     * Both key and value are filled by Gson and are null when their JSON field is missing.
     */
    private String key;
    private String value;

    @Override
    public void execute(ClientPlatform clientPlatform) {
        clientPlatform.setLocalStorageValue(key, value);
    }
}
