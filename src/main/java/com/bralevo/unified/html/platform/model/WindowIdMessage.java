package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

/**
 * Tells the platform the game's window session id.
 */
public class WindowIdMessage extends Message {

    public WindowIdMessage(long id) {
        super(id);
    }

    private String windowId;

    @Override
    public void execute(ClientPlatform clientPlatform) {
        // Forwards windowId as it is held; this class never assigns it.
        clientPlatform.saveWindowId(windowId);
    }
}
