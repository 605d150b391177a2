/*
 * Registers and removes callbacks for a given event name.
 */
package com.bralevo.gameplatform.context;

public interface IPlatformRequestHandler {
	void addHandler(String eventName, ResponseCallback callback);
	void removeHandler(String eventName, ResponseCallback callback);
}
