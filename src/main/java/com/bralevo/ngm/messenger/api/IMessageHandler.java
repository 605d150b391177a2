package com.bralevo.ngm.messenger.api;

/**
 * Handles an incoming request; the response goes to the given callback.
 */
public interface IMessageHandler<T> {

	/**
	 * Request and response share the single message type T.
	 */
	void onMessage(T request, IMessageCallback<T> callback);
}
