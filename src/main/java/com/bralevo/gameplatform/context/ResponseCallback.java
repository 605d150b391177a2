/*
 * Callback called with a variable number of untyped event values.
 */
package com.bralevo.gameplatform.context;

public interface ResponseCallback {
	void onEvent(Object... data);
}
