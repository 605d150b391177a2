/*
 * Asks to switch to real-money play; execute calls onPlayForReal and carries no data.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class PlayForRealRequest extends Message {
    public PlayForRealRequest(long id) {
        super(id);
    }

    @Override
    public void execute(ClientPlatform clientPlatform) {
        clientPlatform.onPlayForReal();
    }
}
