/*
 * Connects a core-2 game to the platform and drives its setup and teardown. The constructor picks
 * the commons version from the game info, and preInitCore stores the launch arguments in the
 * static Project. getGame then wires the lobby's network manager and the messengers into the
 * static Network and GameContext holders of both commons libraries, and only then asks the core to
 * create the game. dispose clears static fields by reflection, and configuration changes resize
 * the game view.
 */
package com.bralevo.gameplatform.fragments.helpers;

import android.content.res.Configuration;

import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.gameplatform.GameLaunchMode;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.PlatformGameInfo;
import com.bralevo.gameplatform.fragments.Core2GameFragment;
import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.game.IGameCore;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common4.java.net.MessageSerializer;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import playn.core.Game;
import playn.core.PlayN;

public class CoreTwoFragmentHelper extends AbstractGameFragmentHelper {
	
	private static final String TAG = CoreTwoFragmentHelper.class.getSimpleName();
	
	/**
	 * Set by initCoreInterface and stays null if instantiation throws, because those exceptions
	 * are only printed; getGame uses its own parameter, not this field.
	 */
	IGameCore coreInterface;
	private String brandName;

	public CoreTwoFragmentHelper(Core2GameFragment fragment, PlatformGameInfo gameInfo, String brandName) {
		// Games flagged isCore2Common40 get CORE20_COMMONS40; all others get CORE20_COMMONS32.
		super(fragment, gameInfo.isCore2Common40() ? CoreVersion.CORE20_COMMONS40 : CoreVersion.CORE20_COMMONS32);
		this.brandName = brandName;
	}

	@Override
	public NCNetworkManager getNetworkManager() {
		return lobby.getNetworkManager();
	}
	
	@Override
	protected void shutdown() {
		Logger.d(TAG, "shutdown");
		fragment.shutdown();
	}

	@Override
	protected void initCoreInterface(Class className) {
		try {
			// newInstance needs an accessible no-argument constructor; a class that does not
			// implement IGameCore throws a ClassCastException, which is not caught here.
			coreInterface = (IGameCore) className.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected boolean contextNotRegistered() {
		// Always false, so this helper never reports its context as unregistered.
		return false;
	}
	
	@Override
	protected void clearPlayNShaders() {
		// Each shader is checked for null before its program is cleared, since either may be
		// absent.
		if (PlayN.graphics().ctx().quadShader(null) != null) {
			PlayN.graphics().ctx().quadShader(null).clearProgram();	
		}
		if (PlayN.graphics().ctx().trisShader(null) != null) {
			PlayN.graphics().ctx().trisShader(null).clearProgram();
		}		
	}	
	

	@Override
	protected void dispose() {
		// The static handler and root fields are reset to null, so the next game launch
		// does not pick up the previous instance.
		AndroidUtils.changePrivateStaticFinalField(Device.class, "handler", null);
		// The fields are found by their name strings, so renaming handler in Device or root in G2D
		// breaks this reset.
		AndroidUtils.changePrivateStaticFinalField(G2D.class, "root", null);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {			
		super.onConfigurationChanged(newConfig);		
		// Runs after the base class has handled the new configuration.
		requestWindowResize();		
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void preInitCore() {
		super.preInitCore();
		// "real" is "1" only in REAL_MODE; every other launch mode passes "0".
		Project.setArgument("real", lobby.getGameLaunchMode() == GameLaunchMode.REAL_MODE ? "1" : "0");
		Project.setArgument("username", lobby.getUserName());
		Project.setArgument("sidebets", "1");
		Project.setArgument("brand", brandName);
		Project.setArgument("language", lang);				
	}
	
	public Game getGame(final IGameCore coreInterface) {
		// Takes the manager from the NCGamePlatform singleton's lobby, and the same manager is
		// handed to both commons libraries below.
		final NCNetworkManager networkManager = NCGamePlatform.get().getLobby().getNetworkManager();
		networkManager.setRequestInterceptor(new NCNetworkManager.RequestInterceptor() {

			@Override
			public void interceptRequest(RequestMessage requestMessage) {
				// Only game requests get a window id, and its value is the session id. The commons
				// GameContext user is tried first, then the commons4 one. If neither user is set,
				// the request goes out unchanged.
				if (requestMessage instanceof AbstractGameRequest) {

					String windowId = null;
					if (GameContext.user() != null) {
						windowId = ((GameContext.user()).getLoginData()).getSessionId();
					} else if (com.bralevo.ngm.games.common4.core.context.GameContext.user() != null) {
						windowId = ((com.bralevo.ngm.games.common4.core.context.GameContext.user()).getLoginData())
								.getSessionId();
					}

					if (windowId != null) {
						((AbstractGameRequest) requestMessage).setWindowId(windowId);
					}
				}
			}
		});
		networkManager.setGameThreadExecutor(new NCNetworkManager.GameThreadExecutor() {
			@Override
			public void onNetworkEvent(Runnable r) {
				// Network callbacks are queued on the game view instead of running on the network
				// thread.
				fragment.gameView().queueEvent(r);
			}
		});
		
		Network.setManager(networkManager);
		com.bralevo.ngm.games.common4.core.context.Network.setManager(networkManager);
		// Only the commons4 context gets a serializer, built from the connector's resolver.
		com.bralevo.ngm.games.common4.core.context.Network.setMessageSerializer(new MessageSerializer(networkManager.getConnector().getResolver()));
		
		GameContext.setPlatformMessenger(new PlatformMessenger(remoteMessenger));
		com.bralevo.ngm.games.common4.core.context.GameContext.setPlatformMessenger(new com.bralevo.ngm.games.common4.core.platform.PlatformMessenger(messenger, remoteMessenger));
		// The fragment must also be a GameClient, or this cast throws.
		return coreInterface.createGame((GameClient) fragment, messenger, remoteMessenger, networkManager);
	}
	
	/**
	 * Resizes the game view once a display is available; used when the
	 * configuration changes.
	 */
	private void requestWindowResize() {
		// Resizing is skipped quietly while the handler or its display is still null.
		DeviceHandler handler = Device.getHandler();
		if (handler != null) {
			Display disp = handler.getDisplay();
			if (disp != null) {
				setGameViewSize();
			}
		}
	}
	
}
