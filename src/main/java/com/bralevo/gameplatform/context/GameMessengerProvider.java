/*
 * Holds the messenger, remote messenger and platform request handler given to the constructor, and
 * the getters return them unchanged. terminate drops all three references, so after it every
 * getter returns null and callers must not use the provider again.
 */
package com.bralevo.gameplatform.context;

import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;

public class GameMessengerProvider implements IGameMessengerProvider {
	IMessenger messenger;
	IRemoteMessenger remoteMessenger;
	IPlatformRequestHandler platformRequestHandler;

	public GameMessengerProvider(IMessenger messenger, IRemoteMessenger remoteMessenger, IPlatformRequestHandler platformRequestHandler) {
		this.messenger = messenger;
		this.remoteMessenger = remoteMessenger;
		this.platformRequestHandler = platformRequestHandler;
	}

	@Override
	public IMessenger getMessenger() {
		return messenger;
	}

	@Override
	public IRemoteMessenger getRemoteMessenger() {
		return remoteMessenger;
	}

	@Override
	public IPlatformRequestHandler getPlatformRequestHandler() {
		return platformRequestHandler;
	}

	@Override
	public void terminate() {
		// Only the references are cleared here; the objects themselves are not shut down by this
		// method.
		messenger = null;
		remoteMessenger = null;
		platformRequestHandler = null;
	}

}
