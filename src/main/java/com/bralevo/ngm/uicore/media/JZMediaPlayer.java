/*
 * Plays audio by decoding a source into a buffer shared between players by path, then handing byte
 * ranges of it to one background thread per player that writes them through the three abstract
 * line routines. prepare takes the shared buffer and waits for its ready callback, which opens the
 * line and marks the player ready. A PLAY action turns the current millisecond position into a
 * frame-aligned byte range and queues a pooled task. The worker thread runs the task and returns
 * it to the pool. Stopping only flags the current task, so no end-of-media event follows. dispose
 * stops the thread and drops this player's reference to the buffer.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.Mime;
import com.bralevo.utils.concurrent.Callback;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Implements all public Mediaplayer's and private routines and leaves only 3
 * actual sound playing routines abstract: <li>{@link #initLine()} -- must
 * initialize whatever is necessary in playing sound process <li>
 * {@link #writeLine(byte[], int, int)} -- writes the given range of sound
 * bytes to the output <li> {@link #closeLine()} -- closing only
 * playing sound routines, the rest is done by this superclass
 *
 */
public abstract class JZMediaPlayer extends MediaPlayer {

	/**
	 * Static, so every player in the process shares one reference-counted buffer per source path.
	 */
	private static Buffers buffers = new Buffers();
	private Pool taskPool = new Pool();
	private PlayTask curTask;
	private JZBuffer buffer;
	private long start;
	private int curPosition;
	/**
	 * Wall-clock time in ms when the last PLAY began; obtainPosition adds the time elapsed since
	 * then to curPosition.
	 */
	double startTime;

	protected PlayerThread createPlayerThread() {
		return new PlayerThread();
	}
	private volatile boolean isDisposed = false;

	public JZMediaPlayer() {
		// pt is already built by its field initializer, because field initializers run before the
		// constructor body.
		pt.start();
	}

	@Override
	protected synchronized void prepare() {
		String path = getSource();
		Mime.Audio codec = getCodec();

		buffer = getBuffer(path);
		buffer.addReadyHandler(readyHandler);

		// Only an idle buffer starts decoding; if another player already took this path, this
		// player just waits for the ready handler registered above.
		if (buffer.isIdle()) {
			InputStream stream = getStream();
			
			if (stream == null){
				logger.error("Can't load " + path);
				// With no stream the player is still marked ready, so callers waiting on readiness
				// are released.
				onReady();
			} else {
				buffer.prepare(stream, codec);
			}
		}
	}

	@Override
	protected void specifyPosition(int time) {
		curPosition = time;
	}

	@Override
	protected int obtainPosition() {
		return getState().isPlaying() ? curPosition + (int) (now() - startTime) : curPosition;
	}

	protected double now(){
		return  System.currentTimeMillis();
	}

	private boolean hasBuffer() {
		return buffer != null;
	}

	@Override
	protected float obtainProgress() {
		return hasBuffer() ? getBuffer().getProgress() : 0;
	}

	@Override
	protected int obtainDuration() {
		return hasBuffer() ? getBuffer().getDuration() : -1;
	}

	public void callPlay(int ofs, int  len) {
		if (hasBuffer()) {
			JZBuffer buf = getBuffer();

			int blen = buf.msToBytes(len);
			int bofs = buf.msToBytes(ofs);

			int fs = getMediaInfo().getFrameSize();
			// Offsets are rounded down to whole frames, e.g. with frame size 4, byte offset 1003
			// becomes 1000.
			bofs = bofs - (bofs % fs);
			blen = blen - (blen % fs);
			if (bofs >= 0) {
				// Clamps the length to the bytes left after the offset; a range past the end gives
				// zero or less and nothing is played.
				blen = Math.min(buf.pcmBufSize() - bofs, blen);
				if (blen > 0){
					playBytes(bofs, blen);
				}
			}
		}
	}

	@Override
	protected void callAction(Action action) {
		switch (action) {
			case PLAY:

				startTime = now();

				// Plays from the current position to the end of the frame, i.e. frame.start +
				// frame.duration - curPosition ms.
				callPlay(curPosition, frame.duration + frame.start - curPosition);
				break;
			case PAUSE:
			case STOP:
				// Pause and stop only flag the current task; the queued write is not cut short
				// here.
				stopLine();
				break;
		}

	}

	protected void onStartOfMedia() {
		start = System.currentTimeMillis();
	}

	@Override
	public synchronized void dispose() {
		// Set first so a ready callback that arrives later skips initLine and onReady.
		isDisposed = true;
		queue.clear();
		pt.active = false;
		pt.interrupt();

		// The line is opened only once the player is ready, so it is closed only in that state.
		if (getState().isReady()) {
			closeLine();
		}

		if (buffer != null) {
			buffer.removeReadyHandler(readyHandler);
			buffer = null;
			buffers.release(getSource());
		}
		super.dispose();
	}

	protected InputStream getStream() {
		String path = Resources.realPath(getSource(), true);
		InputStream stream = null;
		
		try {
			stream = new URL(path).openStream();
		} catch (Exception e) {
			setException(e);
		}
		
		return stream;
	}

	protected Mime.Audio getCodec() {
		String src = getSource();
		
		int idot = src.lastIndexOf(".");
		// Falls back to MP3 when the name has no dot or only a leading one.
		return idot > 0 ? Mime.Audio.byExtension(src.substring(src.lastIndexOf(".") + 1)) : Mime.Audio.MP3;
	}
	private Callback<JZBuffer> readyHandler = new Callback<JZBuffer>() {

		@Override
		public void onSuccess(JZBuffer result) {
			onBufferReady();
		}

		@Override
		public void onFailure(Throwable cause) {
			setException(cause);
		}
	};

	protected synchronized void onBufferReady() {
		if (!isDisposed){
			try {
				initLine();
			} catch (MediaException e) {
				setException(e);
			}
			onReady();
		}
	}

	protected int writeLine(JZBuffer buf, int ofs, int len) {
		return writeLine(buf.asByteArray(), ofs, len);
	}

	protected abstract void closeLine();
	protected abstract void initLine() throws MediaException;
	protected abstract int writeLine(byte[] data, int ofs, int len);

	protected void stopLine() {
		if (curTask != null) {
			curTask.stopped = true;
		}
	}

	protected JZBuffer getBuffer() {
		return buffer;
	}

	protected JZBuffer getBuffer(String path) {
		return buffers.take(path, this);
	}

	protected JZBuffer createBuffer() {
		return new JZBuffer();
	}

	protected RawAudioFormat getMediaInfo() {
		return hasBuffer() ? getBuffer().info() : null;
	}

	/**
	 * Buffers shared between players by source path, with reference counting.
	 */
	protected static class Buffers extends HashMap<String, JZBuffer> {

		Map<String, Integer> refs = new HashMap<String, Integer>();

		/**
		 * Each take adds one reference; e.g. two players taking "a.mp3" leave refs at 2 and share
		 * one buffer.
		 */
		public synchronized JZBuffer take(String path, JZMediaPlayer player) {
			JZBuffer buf = get(path);
			Integer rc = 1;
			if (buf == null) {
				buf = player.createBuffer();
				put(path, buf);
				refs.put(path, rc);
				logger.info("JZBuffer FIRST TAKE " + path + ", refs: " + rc);
			} else {
				rc = refs.get(path) + 1;
				refs.put(path, rc);
				logger.info("JZBuffer take " + path + ", refs: " + rc);
			}
			return buf;
		}

		public synchronized void release(String path) {
			Integer rc = refs.get(path);

			// The last release, or a release of an unknown path, drops both the count and the
			// buffer from the map.
			if (rc == null || rc <= 1) {
				refs.remove(path);
				remove(path);
				logger.info("JZBuffer LAST RELEASE " + path + ", del refs");
			} else {
				rc--;
				refs.put(path, rc);
				logger.info("JZBuffer release " + path + ", refs: " + rc);
			}
		}
	}

	protected void playBytes(int ofs, int len) {
		if (hasBuffer()) {
			try {
				// Flags the previous task first so its completion does not raise onEndOfMedia.
				stopLine();
				curTask = taskPool.take(getBuffer(), ofs, len);
				// Blocks while the queue already holds 64 tasks.
				queue.put(curTask);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private BlockingQueue<PlayTask> queue = new ArrayBlockingQueue<PlayTask>(64);
	private PlayerThread pt = createPlayerThread();

	protected class PlayerThread extends Thread {

		private boolean active = true;

		public PlayerThread() {
			setName("JZPlayer-" + getId());
		}

		public void run() {
			// Ends when dispose clears active and interrupts a blocked take.
			while (active) {
				try {
					PlayTask task = queue.take();

					task.run();

					// Returned to the pool once run returns, so the pool can hand it out again.
					taskPool.release(task);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	protected class Pool {

		/**
		 * Index of the top pooled task in buffer; -1 means the pool is empty and take allocates a
		 * new task.
		 */
		private int len = -1;
		private int size = 15;
		private PlayTask[] buffer = new PlayTask[size + 1];

		public synchronized PlayTask take(JZBuffer data, int ofs, int duration) {
			PlayTask task;
			if (len == -1) {
				task = new PlayTask(data, ofs, duration);
			} else {
				task = buffer[len];
				task.set(data, ofs, duration);
				len--;
			}
			return task;
		}

		public synchronized void release(PlayTask task) {
			len++;
			// The array holds size + 1 tasks; with size 15, the 17th pooled task makes len 16, so
			// size doubles to 30 and the array to 31.
			if (len > size) {
				grow();
			}
			// Cleared so a pooled task holds no reference to the audio buffer.
			task.set(null, 0, 0);
			buffer[len] = task;
		}

		private void grow() {
			size *= 2;
			PlayTask[] newBuf = new PlayTask[size + 1];
			System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
			buffer = newBuf;
		}
	}

	protected class PlayTask {

		private JZBuffer data;
		private int ofs;
		private int len;
		boolean stopped;

		public PlayTask(JZBuffer data, int ofs, int len) {
			set(data, ofs, len);
		}

		public void run() {
			onStartOfMedia();
			writeLine(data, ofs, len);
			// End of media is reported only for a task that was not superseded or stopped, and is
			// posted through Project.runLater.
			if (!stopped) {
				
				Project.runLater(new Runnable() {
					@Override
					public void run() {
						onEndOfMedia();
					}
				});
			}

		}

		public void set(JZBuffer data, int ofs, int len) {
			this.data = data;
			this.ofs = ofs;
			this.len = len;
			// Resets the flag so a reused task starts unstopped.
			this.stopped = false;
		}
	}
}
