/*
 * Carries the started flag of an autoplay message and passes it to showMultipleGamesWheel when
 * executed.
 */
package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

public class AutoplayMessage extends Message {

    /**
     * Set by Gson from the JSON key started; stays false when the key is absent.
     */
    private boolean started;

    public AutoplayMessage(long id) {
        super(id);
    }

    @Override
    public void execute(final ClientPlatform clientPlatform) {
        clientPlatform.showMultipleGamesWheel(started);
    }
}
