/*
 * Defines a callback that runs a Runnable on the GL thread.
 */
package com.bralevo.gameplatform.interfaces;

public interface GLThreadExecutor {

	void runOnGLThread(Runnable r);
}
