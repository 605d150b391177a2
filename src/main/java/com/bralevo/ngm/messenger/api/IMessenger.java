package com.bralevo.ngm.messenger.api;

/**
 * Two-way message channel: requests go out with request(), incoming ones go to the handler set
 * with initHandler().
 */
public interface IMessenger<T> {

	void initHandler(IMessageHandler<T> messageHandler);

	/**
	 * The response arrives later through callback.done, not as a return value.
	 */
	void request(T request, IMessageCallback<T> callback);
}
