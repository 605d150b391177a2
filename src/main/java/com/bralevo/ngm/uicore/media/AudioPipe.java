/*
 * Plays pool items one at a time: play wraps the caller's handler in a Handle whose stop and
 * complete callbacks start the next queued item. When no players are active the item goes to the
 * front and plays at once, whatever the hint; otherwise the hint decides whether it replaces,
 * precedes or follows the queued items.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.project.Audio;

import java.util.ArrayList;
import java.util.List;

public class AudioPipe {

	private List<Item> queue = new ArrayList<Item>();

	public AudioPool.Handle play(Hint type, AudioPool pool, int start, int len, int cycles, AudioHandler<AudioPool.Handle> handler) {

		final AudioPool.Handle handle = new AudioPool.Handle(handler) {

			@Override
			public void onStop(AudioPool.PlayerManager caller) {
				super.onStop(caller);
				AudioPipe.this.playNext();
			}

			@Override
			public void onComplete(AudioPool.PlayerManager caller) {
				super.onComplete(caller);
				AudioPipe.this.playNext();
			}
		};
		final Item item = new Item(pool, start, len, cycles, handle);

		if (!Audio.hasActivePlayers()) {
			queue(item, Hint.STACK);
			playNext();
		} else {
			// With queue [A,B], STACK C gives [C,A,B] and QUEUE C gives [A,B,C]; any other hint
			// leaves the item out, so the returned handle is never played.
			switch (type) {
				case FORCE:
					// The queue is cleared before playback stops, so a playNext triggered by a
					// stop callback finds nothing to start.
					stopAll();
					queue(item, Hint.STACK);
					playNext();
					break;
				case QUEUE:
				case STACK:
					queue(item, type);
					break;
				default:
					break;
			}
		}
		return handle;
	}

	public void stopAll() {
		queue.clear();
		Audio.stopAll();
	}

	public void playNext() {
		if (!queue.isEmpty()) {
			final Item item = queue.remove(0);
			item.play();
		}
	}

	public void queue(Item item, Hint hint) {
		final int i = hint == Hint.STACK ? 0 : queue.size();
		queue.add(i, item);
	}

	public static class Item {

		AudioPool pool;
		int start;
		int len;
		int cycles;
		AudioPool.Handle handle;

		public Item(AudioPool pool, int start, int len, int cycles, AudioPool.Handle handle) {
			this.pool = pool;
			this.start = start;
			this.len = len;
			this.cycles = cycles;
			this.handle = handle;
		}

		/**
		 * The handle's stop and complete callbacks advance the owning pipe.
		 */
		public void play() {
			pool.playInternal(start, len, cycles, handle);
		}
	}

	public static enum Hint {
		IGNORE, SKIP, FORCE, QUEUE, STACK, INTERPOSE
	}
}
