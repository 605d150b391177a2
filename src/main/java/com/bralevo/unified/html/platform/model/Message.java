package com.bralevo.unified.html.platform.model;

import com.bralevo.unified.html.platform.ClientPlatform;

/**
 * A message from an HTML game to the client platform; each kind applies itself to the platform.
 */
public abstract class Message {

    /**
     * Kept for subclasses.
     */
    protected final long id;

    public Message(long id) {
        this.id = id;
    }

    /**
     * Each message kind performs its own effect on the platform here.
     */
    public abstract void execute(ClientPlatform clientPlatform);
}
