package com.bralevo.ngm.messenger.api;

/**
 * Receives the response to one request.
 */
public interface IMessageCallback<T> {

	/**
	 * The response has the same type T as the request it answers.
	 */
	void done(T response);
}
