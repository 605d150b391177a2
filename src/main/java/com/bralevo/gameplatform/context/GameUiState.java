/*
 * Tracks whether the main menu is visible and enabled, each as a field plus a BehaviorSubject that
 * emits every change. Both start false and are emitted in the constructor, so the combineLatest in
 * getNotBusyObservable can emit false straight away. After that it emits visible && enabled
 * whenever either value changes. The setters return this so calls can be chained.
 */
package com.bralevo.gameplatform.context;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class GameUiState {
	private boolean mainMenuEnabled;
	private boolean mainMenuVisible;

	private Subject<Boolean, Boolean> visibilitySubject;
	private Subject<Boolean, Boolean> enabledSubject;

	private GameUiState() {
		visibilitySubject = BehaviorSubject.create();
		enabledSubject = BehaviorSubject.create();

		visibilitySubject.onNext(mainMenuVisible);
		enabledSubject.onNext(mainMenuEnabled);
	}

	public static GameUiState newInstance() {
		return new GameUiState();
	}

	/**
	 * The argument is a Boolean; a null value throws on unboxing into the field before anything is
	 * emitted.
	 */
	public GameUiState mainMenuVisiblity(Boolean mainMenuVisible) {
		this.mainMenuVisible = mainMenuVisible;

		visibilitySubject.onNext(mainMenuVisible);

		return this;
	}

	public GameUiState mainMenuEnabled(Boolean mainMenuEnabled) {
		this.mainMenuEnabled = mainMenuEnabled;

		enabledSubject.onNext(mainMenuEnabled);

		return this;
	}

	public Boolean getMainMenuVisible() {
		return mainMenuVisible;
	}

	public Boolean getMainMenuEnabled() {
		return mainMenuEnabled;
	}

	public boolean isGameNotBusy() {
		return mainMenuVisible && mainMenuEnabled;
	}

	public Observable<Boolean> getNotBusyObservable() {
		// Each call builds a new combined observable over the same two subjects.
		return Observable.combineLatest(visibilitySubject, enabledSubject, (visible, enabled) -> visible && enabled);
	}
}
