/*
 * Loads scenes by id through a SceneLoader while the game UI is blocked. A DelayedHandler,
 * advanced by each successful scene load, releases the UI and runs the callback when it finishes.
 * The prepare methods run their callback at once. setLoader must be called before load.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoader;

public class BaseResourcesHelper {

	protected SceneLoader loader;

	public void setLoader(SceneLoader loader) {
		this.loader = loader;
	}

	/**
	 * Single-id form; it forwards to the varargs overload with the arguments in the other order.
	 */
	public void load(String id, Runnable callback) {
		load(callback, id);
	}

	protected void load(Runnable callback, String... ids) {
		GameContext.blockUI();
		// Only onSuccess advances this handler, so the UI stays blocked until the handler
		// finishes.
		DelayedHandler handler = new DelayedHandler(ids.length - 1) {
			@Override
			public void onFinish() {
				GameContext.releaseUI();
				callback.run();
			}
		};
		for (String id : ids) {
			loader.forceLoad(id, new ScenesHelper.BaseSceneLoadHandler() {
				@Override
				public void onSuccess(Scene scene) {
					handler.run();
				}
			});
		}
	}

	public void prepareBrokenGame(Runnable callback) {
		callback.run();
	}

	public void prepareFeature(Runnable callback) {
		callback.run();
	}

}
