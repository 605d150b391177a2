/*
 * Holds the shared state for one running game: the host Activity, an optional Fragment, the
 * current game, the messenger provider, a GameUiState and several status flags. The busy flag is
 * also pushed into a BehaviorSubject, so subscribers to getBusyObservable get the latest value at
 * once and then every later change. The other flags are plain fields that callers must read when
 * they need them. The messenger provider stays null until init is called, loading starts true, and
 * the freeze state starts as NOT_AVAILABLE.
 */
package com.bralevo.gameplatform.context;

import android.app.Activity;
import android.app.Fragment;

import com.bralevo.gameplatform.PlatformGameInfo;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class GameContext {

	/**
	 * NOT_AVAILABLE is only the starting value; setFreezeBalanceState can set FREEZE or UNFREEZE,
	 * and no method shown sets it back.
	 */
	public enum FreezeBalanceState {
		NOT_AVAILABLE, FREEZE, UNFREEZE
	}

	private GameUiState gameUiState;
	private boolean isBusy;
	private boolean isAutoPlay;
	private boolean isWaitingLimits;
	private boolean isLoading;
	private FreezeBalanceState freezeBalanceState = FreezeBalanceState.NOT_AVAILABLE;

	private Subject<Boolean, Boolean> busySubject;

	private final Fragment gameFragment;
	private final Activity gameActivity;
	private PlatformGameInfo currentGame;
	private IGameMessengerProvider iGameMessengerProvider;

	public GameContext(Activity gameActivity, Fragment gameFragment) {
		this.gameActivity = gameActivity;

		this.gameFragment = gameFragment;

		gameUiState = GameUiState.newInstance();

		isBusy = false;
		isAutoPlay = false;
		isWaitingLimits = false;
		isLoading = true;

		// Emitting the initial false right away means a subscriber that arrives before any setBusy
		// call still gets a value instead of waiting.
		busySubject = BehaviorSubject.create();
		busySubject.onNext(isBusy);
	}

	/**
	 * The Fragment is null with this constructor, so callers of getGameFragment must handle null.
	 */
	public GameContext(Activity gameActivity) {
		this(gameActivity, null);
	}

	/**
	 * Until this runs, getGameMessengerProvider returns null.
	 */
	public void init(IGameMessengerProvider gameMessengerProvider) {
		iGameMessengerProvider = gameMessengerProvider;
	}

	public PlatformGameInfo getCurrentGame() {
		return currentGame;
	}

	public void setCurrentGame(PlatformGameInfo currentGame) {
		this.currentGame = currentGame;
	}

	public IGameMessengerProvider getGameMessengerProvider() {
		return iGameMessengerProvider;
	}

	public Activity getGameActivity() {
		return gameActivity;
	}

	public Fragment getGameFragment() {
		return gameFragment;
	}

	public GameUiState getGameUiState() {
		return gameUiState;
	}

	public boolean isBusy() {
		return isBusy;
	}

	/**
	 * The field is written before the emit, so subscribers that call isBusy() inside onNext see
	 * the new value; the value is emitted even when it has not changed.
	 */
	public void setBusy(boolean busy) {
		isBusy = busy;

		busySubject.onNext(busy);
	}

	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		isAutoPlay = autoPlay;
	}

	public boolean isWaitingLimits() {
		return isWaitingLimits;
	}

	public void setWaitingLimits(boolean waitingLimits) {
		isWaitingLimits = waitingLimits;
	}

	/**
	 * Returns null when no game has been set yet.
	 */
	public String getCurrentGameCode() {
		return currentGame != null ? currentGame.getGameCode() : null;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean loading) {
		isLoading = loading;
	}

	public Observable<Boolean> getBusyObservable() {
		return busySubject;
	}

	public FreezeBalanceState getFreezeBalanceState() {
		return freezeBalanceState;
	}

	/**
	 * A true argument maps to FREEZE and false maps to UNFREEZE.
	 */
	public void setFreezeBalanceState(boolean freezeBalanceState) {
		if (freezeBalanceState) {
			this.freezeBalanceState = FreezeBalanceState.FREEZE;
		} else {
			this.freezeBalanceState = FreezeBalanceState.UNFREEZE;
		}
	}

}
