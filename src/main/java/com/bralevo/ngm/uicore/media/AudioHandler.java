/*
 * Tracks a playback position through media callbacks: onStart seeds position from offset, each
 * onTick adds elapsed, and repeat, stop and complete reset both to zero, so an offset applies only
 * to the first start. Pause and resume leave the position as it is. Proxy passes every callback on
 * to a wrapped handler, updating its own state first on start, repeat, resume and tick, but only
 * after the wrapped handler on complete, stop and pause.
 */
package com.bralevo.ngm.uicore.media;

public abstract class AudioHandler<T> implements MediaHandler<T> {

	/**
	 * Counted in the same units as the elapsed values given to onTick.
	 */
	private int position;

	private int offset;

	public AudioHandler() {
		this(0);
	}

	public AudioHandler(int offset) {
		this.offset = offset;
	}

	public int getPosition() {
		return position;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public void onStart(T caller) {
		// With offset 500, onStart sets position to 500 and ticks of 16 and 16 bring it to 532.
		position = offset;
	}

	@Override
	public void onRepeat(T caller, int remain) {
		// Clearing offset makes every later cycle count from zero rather than from the original
		// offset.
		offset = 0;
		position = 0;
	}

	@Override
	public void onStop(T caller) {
		position = 0;
		offset = 0;
	}

	@Override
	public void onComplete(T caller) {
		position = 0;
		offset = 0;
	}

	@Override
	public void onPause(T caller) {

	}

	@Override
	public void onResume(T caller) {

	}

	@Override
	public void onTick(T caller, int elapsed) {
		position += elapsed;
	}


	public static class Proxy<T> extends AudioHandler<T> {

		/**
		 * May be null, in which case each callback only updates this proxy's own state.
		 */
		private AudioHandler<T> next;

		public Proxy(AudioHandler<T> next) {
			this.next = next;
		}

		protected AudioHandler<T> getNext() {
			return next;
		}

		@Override
		public void onStart(T caller) {
			super.onStart(caller);
			if (next != null) {
				next.onStart(caller);
			}
		}

		@Override
		public void onRepeat(T caller, int remain) {
			super.onRepeat(caller, remain);
			if (next != null) {
				next.onRepeat(caller, remain);
			}
		}

		@Override
		public void onComplete(T caller) {
			if (next != null) {
				next.onComplete(caller);
			}
			super.onComplete(caller);
		}

		@Override
		public void onStop(T caller) {
			if (next != null) {
				next.onStop(caller);
			}
			super.onStop(caller);
		}

		@Override
		public void onPause(T caller) {
			if (next != null) {
				next.onPause(caller);
			}
			super.onPause(caller);
		}

		@Override
		public void onResume(T caller) {
			super.onResume(caller);
			if (next != null) {
				next.onResume(caller);
			}
		}

		@Override
		public void onTick(T caller, int elapsed) {
			super.onTick(caller, elapsed);
			if (next != null) {
				next.onTick(caller, elapsed);
			}
		}
	}

}
