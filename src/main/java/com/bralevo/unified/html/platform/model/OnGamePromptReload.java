/*
 * Signals that the game wants a reload prompt; execute calls onGamePromptReload and carries no
 * data.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class OnGamePromptReload extends Message {

    public OnGamePromptReload(long id) {
        super(id);
    }

    @Override
    public void execute(ClientPlatform clientPlatform) {
        clientPlatform.onGamePromptReload();
    }
}
