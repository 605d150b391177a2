/*
 * Subscribes game callbacks to the shared event bus from Events, turning each incoming game event
 * into an adapter object before calling the callback. Most registrations go through
 * addSimpleConvertCallback, which builds an empty adapter by reflection. Loading progress and
 * scene visibility use their own handlers because they read data from the event. For
 * more-free-spins and the three bet events, handlers are added for both the common and common4
 * event classes, so one callback can fire from either.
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
import com.bralevo.ngm.games.common.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common.slot.events.BonusEvent;
import com.bralevo.ngm.games.common.slot.events.FreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.MoreFreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.ReSpinEvent;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.events.stage.SceneEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;

@Deprecated
public class HandlerDelegateCore20 implements HandlerDelegate {

	/**
	 * Resize callbacks are accepted but never stored or called.
	 */
	@Override
	public void addResizeCallback(final HandlerCallback<ResizeScreenEventAdapter> callback) {
		// do nothing - not supported by this delegate
	}

	@Override
	public void addLoadingResourceCallback(final HandlerCallback<LoadingResourceEventAdapter> callback) {
		Events.getEventBus().addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
			@Override
			public void handle(ProgressEvent event) {
				// The percent is narrowed with an (int) cast, which for a floating value truncates
				// toward zero, e.g. 99.9 becomes 99.
				LoadingResourceEventAdapter e = new LoadingResourceEventAdapter((int) event.getPercent());
				callback.handleEvent(e);
			}
		});
	}

	@Override
	public void addReSpinCallback(HandlerCallback<ReSpinEventAdapter> callback) {
		addSimpleConvertCallback(ReSpinEvent.class, ReSpinEventAdapter.class, callback);
	}

	@Override
	public void addMoreFreeSpinsCallback(HandlerCallback<MoreFreeSpinsEventAdapter> callback) {
		// listens to both the common and common4 variants of the event
		addSimpleConvertCallback(MoreFreeSpinsEvent.class, MoreFreeSpinsEventAdapter.class, callback);
		addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.MoreFreeSpinsEvent.class, MoreFreeSpinsEventAdapter.class, callback);
	}

	@Override
	public void addFreeSpinsCallback(HandlerCallback<FreeSpinsEventAdapter> callback) {
		addSimpleConvertCallback(FreeSpinsEvent.class, FreeSpinsEventAdapter.class, callback);
	}

	@Override
	public void addBonusCallback(HandlerCallback<BonusEventAdapter> callback) {
		addSimpleConvertCallback(BonusEvent.class, BonusEventAdapter.class, callback);
	}

	@Override
	public void addBetLimitTooLowCallback(HandlerCallback<BetLimitTooLowEventAdapter> callback) {
		addSimpleConvertCallback(BetLimitTooLowEvent.class, BetLimitTooLowEventAdapter.class, callback);
		addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetLimitTooLowEvent.class, BetLimitTooLowEventAdapter.class, callback);
	}

	@Override
	public void addBetLimitExceededCallback(HandlerCallback<BetLimitExceededEventAdapter> callback) {
		addSimpleConvertCallback(BetLimitExceededEvent.class, BetLimitExceededEventAdapter.class, callback);
		addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetLimitExceededEvent.class, BetLimitExceededEventAdapter.class, callback);
	}

	@Override
	public void addBetMaxCallback(HandlerCallback<BetMaxEventAdapter> callback) {
		addSimpleConvertCallback(BetMaxEvent.class, BetMaxEventAdapter.class, callback);
		addSimpleConvertCallback(com.bralevo.ngm.games.common4.slot.events.BetMaxEvent.class, BetMaxEventAdapter.class, callback);
	}

	@Override
	public HandlerRegistration addGameSceneVisibleEventCallback(final HandlerCallback<GameSceneVisibleEventAdapter> callback) {
		// The bus registration is kept so the returned handle can remove this handler later.
		final com.bralevo.utils.concurrent.HandlerRegistration handlerRegistration = Events.getEventBus().addHandler(SceneEvent.class, new Handler<SceneEvent>() {
			@Override
			public void handle(SceneEvent event) {
				// Other scene states are ignored; only SHOW produces a callback.
				if (event.getState() == SceneEvent.State.SHOW) {
					GameSceneVisibleEventAdapter e = new GameSceneVisibleEventAdapter();
					callback.handleEvent(e);
				}
			}
		});

		// Adapts the utils registration to this package's HandlerRegistration interface;
		// removeHandler just delegates to it.
		return new HandlerRegistration() {
			@Override
			public void removeHandler() {
				handlerRegistration.removeHandler();
			}
		};
	}

	/**
	 * Does nothing; a version change happens in GameHandlers by replacing this object.
	 */
	@Override
	public void switchToCore(CoreVersion version) {
        // do nothing
	}

	/**
	 * Registers a handler for eventClazz that ignores the event's contents and passes a new
	 * adapterClass instance to the callback. Class.newInstance needs an accessible no-argument
	 * constructor, which LoadingResourceEventAdapter lacks, so that adapter is handled separately.
	 * The bus registration is discarded, so these handlers cannot be removed.
	 */
	private <E extends Event, A> void addSimpleConvertCallback(Class<E> eventClazz, final Class<A> adapterClass, final HandlerCallback<A> callback) {
		Events.getEventBus().addHandler(eventClazz, new Handler<E>() {
			@Override
			public void handle(E e) {
				try {
					callback.handleEvent(adapterClass.newInstance());
				} catch (Throwable t) {
					// Any failure, from reflection or from the callback itself, is printed and
					// swallowed, so the exception does not reach the event bus.
					t.printStackTrace();
				}
			}
		});
	}

}
