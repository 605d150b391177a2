/*
 * Declares conversion between message objects and JSON: requests are written to a string, and
 * replies are read back either by inferred type or by an explicit class.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

public interface IMessageSerializer {

    <T extends RequestMessage> String toJson(T message);

    <T extends ResponseMessage> T fromJson(String json);

    <T extends ResponseMessage> T fromJson(String json, Class<T> clazz);

}
