package com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize;

import com.google.gwt.json.client.JSONValue;

/**
 * Deserializes one pojo type from the JSON value the game server sent.
 *
 * @param <T> the pojo type this adapter builds
 */
public interface ITypeAdapter<T> {

    /**
     * @return the pojo class this adapter builds; the key it is registered under
     */
    Class<T> getAdaptedType();

    /**
     * @param jsonValueFromGS - the JSON value received from the game server
     * @return the pojo built from the value
     */
    T deserialize(JSONValue jsonValueFromGS);
}
