/*
 * Decides what the back button does inside a game. In a settings, paytable or help scene, it asks
 * the game UI through the messenger to handle back. Otherwise it may ask for logout confirmation.
 * updateCurrentScene has to receive scene changes for this choice to be correct. The confirmation
 * reply arrives asynchronously and can run closeRunnable and a lobby logout.
 */
package com.bralevo.gameplatform;

import android.content.Context;

import com.bralevo.gameplatform.messengers.RemoteMessengerAndroid;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessenger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GameSceneManager {
	private final Context context;
	private final RemoteMessengerAndroid<String> remoteMessenger;
	private final IMessenger<String> messenger;
	private final Runnable closeRunnable;
	private static final List<String> CLOSABLE_SCENES = Arrays.asList("settings", "paytable", "help");
	private String currentSceneName;

	public GameSceneManager(Context context, IMessenger<String> uiMessenger, RemoteMessengerAndroid<String> remoteMessenger, Runnable closeRunnable) {
		this.context = context;
		this.remoteMessenger = remoteMessenger;
		this.messenger = uiMessenger;
		this.closeRunnable = closeRunnable;
	}

	public void updateCurrentScene(String sceneName) {
		currentSceneName = sceneName;
	}

	public boolean handleBackButton() {
		boolean isBackButtonHandled = true;
		// The scene match ignores case, so "Paytable" counts, but the request carries the original
		// name.
		if (currentSceneName != null && CLOSABLE_SCENES.contains(currentSceneName.toLowerCase())) {
			messenger.request("{\"classifier\":\"IBackButtonRequest\", \"sceneName\":\"" + currentSceneName + "\"}", null);
		} else {
			// Returns false when no confirmation is required, leaving the caller to handle back
			// itself.
			isBackButtonHandled = sendGameLogoutMessage(false);
		}
		return isBackButtonHandled;
	}

	public boolean sendGameLogoutMessage(final boolean logout) {
		boolean isMessengerUsed = false;
		if (remoteMessenger.getGameModel().isGameLogoutConfirmRequired()) {
			messenger.request("{\"classifier\":\"LogoutConfirmRequest\"}", new IMessageCallback<String>() {
				@Override
				public void done(String s) {
					try {
						// A reply that is not an object or lacks a boolean confirm field throws,
						// and the exception is printed, skipping both actions.
						JSONObject jsonObject = (JSONObject) new JSONTokener(s).nextValue();
						boolean confirmResponse = jsonObject.getBoolean("confirm");
						if (confirmResponse) {
							closeRunnable.run();
						}
						if (logout) {
							NCGamePlatform.get().getLobby().logout();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			isMessengerUsed = true;
		}
		return isMessengerUsed;
	}
}
