/*
 * Flushes pending toaster and popup messages whenever the game becomes idle, which is when the UI
 * state reports not busy and the context reports not busy. onResume subscribes and onPause
 * unsubscribes, so the pair brackets the period when flushing can happen. Messages are processed
 * on the main thread.
 */
package com.bralevo.gameplatform;

import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GameBusyListener {

	private final IMSEngagementMessagesManager toasterMessageManager;
	private final IMSEngagementMessagesManager popupMessageManager;
	private final GameContext gameContext;
	private Subscription busySubscription;

	public GameBusyListener(Lobby lobby, ComponentProvider primaryComponentProvider) {
		toasterMessageManager = lobby.getToasterMessageManager();
		popupMessageManager = lobby.getPopupMessageManager();
		gameContext = primaryComponentProvider.getGameContext();
	}

	public void onResume() {
		subscribeToBusyEvents();
	}

	public void onPause() {
		unsubscribeFromBusyEvents();
	}

	private void subscribeToBusyEvents() {
		Observable<Boolean> notBusyObservable = gameContext.getGameUiState().getNotBusyObservable();
		Observable<Boolean> busyObservable = gameContext.getBusyObservable();
		// combineLatest emits nothing until both sources have produced a value. For example,
		// notBusy=true with isBusy=false yields true. distinctUntilChanged then passes only
		// changes, so messages flush once per transition into idle.
		busySubscription = Observable
				.combineLatest(notBusyObservable, busyObservable, (notBusy, isBusy) -> notBusy && !isBusy)
				.observeOn(AndroidSchedulers.mainThread())
				.distinctUntilChanged()
				.onBackpressureBuffer()
				.subscribe(this::onGameIsNotBusy);
	}

	private void unsubscribeFromBusyEvents() {
		if (busySubscription != null && !busySubscription.isUnsubscribed()) {
			busySubscription.unsubscribe();
		}
	}

	/**
	 * False values are ignored; only the idle signal triggers processing.
	 */
	public void onGameIsNotBusy(boolean isNotBusy) {
		if (isNotBusy) {
			toasterMessageManager.processPendingMessages();
			popupMessageManager.processPendingMessages();
		}
	}
}
