/*
 * Exposes an RxJava BehaviorSubject, which replays its latest boolean to new subscribers.
 */
package com.bralevo.unified.commons.dialogs;

import rx.subjects.BehaviorSubject;

public interface MessageBehaviorInterface {
	BehaviorSubject<Boolean> getBehavior();
}
