/*
 * Gives access to the local and remote messengers and the platform request handler, plus terminate
 * to release them.
 */
package com.bralevo.gameplatform.context;

import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;

public interface IGameMessengerProvider {
	IMessenger getMessenger();

	IRemoteMessenger getRemoteMessenger();

	IPlatformRequestHandler getPlatformRequestHandler();

	void terminate();
}
