/*
 * Forwards every callback registration to one inner HandlerDelegate, which starts as a
 * HandlerDelegateCore20 and can be replaced by switchToCore. Callers use only the HandlerDelegate
 * interface, so the delegate in place decides how callbacks are wired to events. Replacing the
 * inner delegate affects only later registrations; callbacks added before a switch stay wired
 * through whatever the earlier delegate set up.
 */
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
 * Delegate class which forwards to the event handlers delegate for
 * the current Core version.
 */
@Deprecated
public class GameHandlers implements HandlerDelegate {

	// Defaults to the Core 2 delegate.
	private HandlerDelegate handlerDelegate = new HandlerDelegateCore20();

	@Override
	public void addResizeCallback(HandlerCallback<ResizeScreenEventAdapter> callback) {
		// The Core20 delegate ignores resize callbacks, so with the default delegate this
		// registration has no effect.
		handlerDelegate.addResizeCallback(callback);
	}

	@Override
	public void addLoadingResourceCallback(HandlerCallback<LoadingResourceEventAdapter> callback) {
		handlerDelegate.addLoadingResourceCallback(callback);
	}

	@Override
	public void addReSpinCallback(HandlerCallback<ReSpinEventAdapter> callback) {
		handlerDelegate.addReSpinCallback(callback);
	}

	@Override
	public void addMoreFreeSpinsCallback(HandlerCallback<MoreFreeSpinsEventAdapter> callback) {
		handlerDelegate.addMoreFreeSpinsCallback(callback);
	}

	@Override
	public void addFreeSpinsCallback(HandlerCallback<FreeSpinsEventAdapter> callback) {
		handlerDelegate.addFreeSpinsCallback(callback);
	}

	@Override
	public void addBonusCallback(HandlerCallback<BonusEventAdapter> callback) {
		handlerDelegate.addBonusCallback(callback);
	}

	@Override
	public void addBetLimitTooLowCallback(HandlerCallback<BetLimitTooLowEventAdapter> callback) {
		handlerDelegate.addBetLimitTooLowCallback(callback);
	}

	@Override
	public void addBetLimitExceededCallback(HandlerCallback<BetLimitExceededEventAdapter> callback) {
		handlerDelegate.addBetLimitExceededCallback(callback);
	}

	@Override
	public void addBetMaxCallback(HandlerCallback<BetMaxEventAdapter> callback) {
		handlerDelegate.addBetMaxCallback(callback);
	}

	/**
	 * Only the scene-visible registration returns a handle; the other add methods return nothing,
	 * so their callbacks cannot be removed through this class.
	 */
	@Override
	public HandlerRegistration addGameSceneVisibleEventCallback(HandlerCallback<GameSceneVisibleEventAdapter> callback) {
		return handlerDelegate.addGameSceneVisibleEventCallback(callback);
	}

	@Override
	public void switchToCore(CoreVersion version) {
		// Both CORE20 versions install a fresh HandlerDelegateCore20, while any other version
		// falls to default and keeps the current delegate. A null version throws
		// NullPointerException, because switching on a null enum does.
		switch (version) {
			case CORE20_COMMONS32:
			case CORE20_COMMONS40:
				handlerDelegate = new HandlerDelegateCore20();
				break;
			default:
				break;

		}
	}
}
