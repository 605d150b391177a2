package com.bralevo.ngm.messenger.api;

/**
 * Sends requests to another application, named by its id.
 */
public interface IRemoteMessenger<T> {

	/**
	 * appId picks the receiving application; the response comes back through callback.
	 */
	void sendRequest(String appId, T request, IMessageCallback<T> callback);
}
