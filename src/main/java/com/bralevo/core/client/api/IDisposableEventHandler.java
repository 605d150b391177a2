/*
 * Subtype of IEventHandler that declares no methods of its own.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

public interface IDisposableEventHandler<T extends ResponseMessage> extends IEventHandler<T> {

}
