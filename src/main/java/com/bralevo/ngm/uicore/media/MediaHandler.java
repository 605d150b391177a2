/*
 * Callback set for media events, each passing the object that raised it; repeat and tick events
 * also carry a count or position.
 */
package com.bralevo.ngm.uicore.media;

public interface MediaHandler<T> {

	void onStart(T caller);

	void onRepeat(T caller, int repeat);

	void onStop(T caller);

	void onPause(T caller);

	void onResume(T caller);

	void onComplete(T caller);

	void onTick(T caller, int position);

	/**
	 * No-op implementation, so a handler can override only the events it needs.
	 */
	class Stub<T> implements MediaHandler<T> {

		@Override
		public void onStart(T caller) {
		}

		@Override
		public void onRepeat(T caller, int repeat) {
		}

		@Override
		public void onStop(T caller) {
		}

		@Override
		public void onComplete(T caller) {
		}

		@Override
		public void onPause(T caller) {
		}

		@Override
		public void onResume(T caller) {
		}

		@Override
		public void onTick(T caller, int position) {
		}

	}
}
