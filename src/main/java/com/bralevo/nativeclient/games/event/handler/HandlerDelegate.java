package com.bralevo.nativeclient.games.event.handler;

import com.bralevo.nativeclient.context.helper.CoreVersion;
import com.bralevo.nativeclient.games.event.adapter.BetLimitExceededEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.BetLimitTooLowEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.BetMaxEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.BonusEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.FreeSpinsEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.GameSceneVisibleEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.LoadingResourceEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.MoreFreeSpinsEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.ReSpinEventAdapter;
import com.bralevo.nativeclient.games.event.adapter.ResizeScreenEventAdapter;

/**
 * Registers game callbacks that receive adapter objects, so callers do not depend on the engine's
 * event classes.
 */
public interface HandlerDelegate {

	/**
	 * Fired when loading resources progress is changed.
	 */
	void addLoadingResourceCallback(HandlerCallback<LoadingResourceEventAdapter> callback);

	/**
	 * Fired when a re-spin is triggered.
	 */
	void addReSpinCallback(HandlerCallback<ReSpinEventAdapter> callback);

	/**
	 * Fired when more free spins are initiated.
	 */
	void addMoreFreeSpinsCallback(HandlerCallback<MoreFreeSpinsEventAdapter> callback);

	/**
	 * Fired when free spins feature is initiated.
	 */
	void addFreeSpinsCallback(HandlerCallback<FreeSpinsEventAdapter> callback);

	/**
	 * Fired when base game bonus round is triggered.
	 */

	void addBonusCallback(HandlerCallback<BonusEventAdapter> callback);

	/**
	 * Event fired when lowest possible bet is reached.
	 */

	void addBetLimitTooLowCallback(HandlerCallback<BetLimitTooLowEventAdapter> callback);

	/**
	 * Event fired when max bet exceeded.
	 */

	void addBetLimitExceededCallback(HandlerCallback<BetLimitExceededEventAdapter> callback);

	/**
	 * Event fired when maximum bet is reached.
	 */
	void addBetMaxCallback(HandlerCallback<BetMaxEventAdapter> callback);

	/**
	 * Fired when GameScene is visible.
	 */
	HandlerRegistration addGameSceneVisibleEventCallback(HandlerCallback<GameSceneVisibleEventAdapter> callback);

	/**
	 * Switches delegate to provide events specific to the specified Core version.
	 *
	 * @param version Core version
	 */
	void switchToCore(CoreVersion version);

    /**
     * generic callback interface for handling different event adapters for callbacks
     * @param <T> corresponding event adapter type
     */
	interface HandlerCallback<T> {

		/**
		 * Called once for each matching event, with a new adapter instance on every call.
		 */
		void handleEvent(T event);
	}

	/**
	 * Fired when standard screen size is changed.
	 */
	void addResizeCallback(HandlerCallback<ResizeScreenEventAdapter> callback);
}
