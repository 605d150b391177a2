package com.dalrito.net;

/**
 * Told how many retries a request needed before it got a response.
 */
public interface RetryListener {

	void onRetry(int retries);
}
