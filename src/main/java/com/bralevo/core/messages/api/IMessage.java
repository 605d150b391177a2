package com.bralevo.core.messages.api;

import java.io.Serializable;

/**
 * A message on the gateway connection: its type ID and the id given to this instance.
 */
public interface IMessage extends Serializable {

    /**
     * ID names the message type; umid is the id of this one instance.
     */
    Integer getID();

    Integer getUmid();
}
