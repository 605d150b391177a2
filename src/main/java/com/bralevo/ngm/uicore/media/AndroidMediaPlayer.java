/*
 * Plays an audio source through Android's native player, first turning an ".mp3" path into a
 * ".wav" path and converting the file if neither the set of converted paths nor the disk has it.
 * Every native-player operation (prepare, seek, start, pause, volume, release) is queued on one
 * single-thread executor, so they run one at a time in call order at urgent-audio priority. A
 * semaphore links seeking and starting: a queued start blocks that thread until a seek-complete
 * event releases a permit, so a PLAY needs a completed seek before it can proceed.
 */
package com.bralevo.ngm.uicore.media;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Process;
import android.util.AndroidException;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import javazoom.jl.converter.Converter;
import javazoom.jl.decoder.JavaLayerException;

import playn.android.AssetsNativeClient;
import playn.core.PlayN;

@Deprecated
public final class AndroidMediaPlayer extends MediaPlayer {

	/**
	 * Created on the executor thread by initPlayer() and released on that thread after dispose(),
	 * which callers may invoke from any thread.
	 */
	private android.media.MediaPlayer player;

	/**
	 * Set only after a successful prepare and cleared by dispose and releasePlayer; together with
	 * a non-null player it gates every queued operation through isPlayerPrepared.
	 */
	boolean isPrepared = false;
	/**
	 * A single thread runs the queued runnables in submission order, so a prepare queued before a
	 * PLAY always finishes first.
	 */
	private Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Starts with zero permits: the seek-complete listener adds one and startRunnable takes one.
	 */
	private Semaphore semaphore = new Semaphore(0);
	private float volume = 1.0f;
	private int startMs = -1;
	/**
	 * Time the last start spent waiting for the seek and starting; pauseRunnable sleeps this long
	 * before pausing, so if a start took 120 ms the next pause waits 120 ms first.
	 */
	private long delayMs = 0;
	
	/**
	 * Set when a seek interrupted playback, so the seek-complete listener resumes it.
	 */
	private boolean wasPausedOnSeek = false;
	
	public android.media.MediaPlayer getNativePlayer() {
		return player;
	}
	
	private Runnable prepareRunable = new Runnable() {
		
		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			try {
				initPlayer();	
				// Prepare and onReady() happen only when a data source was set; an asset that fails
				// to open reports an error, a null conversion leaves the player unprepared.
				if(setDataSource()) {
					player.prepare();
					isPrepared = true;
					onReady();
				}	
			} catch (IOException e) {
				e.printStackTrace();
				setException(new MediaException("MediaPlayer prepare error: " + e.getMessage()));
			}			
		}
	};
	
	/**
	 * Returns true only when a player exists, the wav path resolved and the source was set without
	 * error. Absolute paths go straight to the player and relative ones are opened as assets. A
	 * null wav path returns false without reporting an error, and a ClassCastException is rethrown
	 * instead of recorded.
	 */
	private boolean setDataSource() throws IOException {
		
		boolean result = false;
		boolean failed = false;
		
		String src = getSource();
		String wavSource = ResourceBuffer.getWavResources(src);
		
		if (player != null && wavSource != null) {
			if(PathUtils.isAbsolute(src)){
				player.setDataSource(wavSource);
			} else  {
				try {
					AssetsNativeClient assets = (AssetsNativeClient)PlayN.platform().assets();
					AssetFileDescriptor afd = assets.openAssetFd("/" + wavSource);
					player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
				} catch (ClassCastException e) {
					throw new ClassCastException("AndroidAudioPlayer can work only with assets thate extends AssetsNativeClient");
				} catch (Exception e) {
					setException(new MediaException("MediaPlayer source error: " + e.getMessage()));
					failed = true;
				}
			}
			// Reached even after a recorded asset failure; the return combines this with failed.
			result = true;
		}
		return result && !failed;
	}
	
	private Runnable seekToRunnable = new Runnable() {
	
		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			// Playback is paused before seeking and flagged, so the listener restarts it once the
			// seek completes.
			if(isPlayerPrepared()) {
				if (player.isPlaying()) {
					player.pause();
					wasPausedOnSeek = true;
				}
				player.seekTo(startMs);
			}
		}
	};
	
	@Override
	public void specifyPosition(int time) {
		// Stored before queuing so the runnable seeks to the latest value.
		startMs = time;
		executor.execute(seekToRunnable);
	}

	@Override
	public int obtainPosition() {
		return 0;
	}
	
	@Override
	protected int obtainDuration() {
		return 0;
	}
	
	private Runnable startRunnable = new Runnable() {
		 
		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			if(isPlayerPrepared()) {				
				long startTime = System.currentTimeMillis();
				// waits until the pending seek has completed
				acquireLock();
				player.start();
				long endTime = System.currentTimeMillis();
				delayMs = endTime - startTime;
			}		
		}
	};
	
	private Runnable pauseRunnable = new Runnable() {
		 
		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
			sleepSafe(delayMs);
			if(isPlayerPrepared()) {
				player.pause();
			}						
		}
	};

	@Override
	public void callAction(Action action) {
		// PAUSE and STOP both only pause; every other action is ignored.
		switch (action) {
		case PLAY:
			executor.execute(startRunnable);			
			break;
		case PAUSE:			
		case STOP:
			executor.execute(pauseRunnable);
			break;
		default:
			break;
		}
	}

	@Override
	public void dispose() {
		// Cleared at once so operations already queued ahead of the release skip their work; the
		// release itself runs after them.
		isPrepared = false;
		executor.execute(releaseRunnable);
	}

	private Runnable releaseRunnable = new Runnable() {
		@Override
		public void run() {
			releasePlayer();
		}
	};

	private void releasePlayer() {
		isPrepared = false;
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	protected float obtainProgress() {
		return -1;
	}



	@Override
	protected void prepare() {
		// Only a player not yet prepared gets a new prepare queued, which builds a fresh native
		// player.
		if (isPlayerPrepared()) {
			isPrepared = true;
		} else {		
			executor.execute(prepareRunable);
		}
	}

	@Override
	protected void invalidateParam(Param param) {
		if(isPlayerPrepared()) {
			switch (param) {
			case MUTED:
			case PAN:
			case VOLUME:
				// Muted gives 0, otherwise the line volume; PAN also only reapplies this volume to
				// both channels.
				volume = isLineMuted() ? 0 : getLineVolume();						
				executor.execute(setVolumeRunnable);
				break;
			default:
				break;
			}
		}
	}

	private Runnable setVolumeRunnable = new Runnable() {		
		@Override
		public void run() {
			if(isPlayerPrepared()) {
				player.setVolume(volume, volume);
			}
		}
	};
	
	private boolean isPlayerPrepared() {		
		return player != null && isPrepared;
	}

	private void initPlayer() {
		// Releases any earlier instance so a repeated prepare replaces the native player instead
		// of keeping two.
		releasePlayer();
		player = new android.media.MediaPlayer();		
		player.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				setException(new AndroidException("MediaPlayer error. what:" + what + " extra:" + extra));
				return false;
			}
		});	
		
		player.setOnSeekCompleteListener(new OnSeekCompleteListener() {
			
			@Override
			public void onSeekComplete(android.media.MediaPlayer mp) {
				releaseLock();
				if (wasPausedOnSeek) {
					wasPausedOnSeek = false;
					player.start();
				}
			}
		});
	}
	
	
	
	/**
	 * If interrupted, the trace is printed and start goes ahead without a permit.
	 */
	private void acquireLock() {
		try {
			semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void releaseLock() {
		semaphore.release();
	}
	
	/**
	 * With a delay of 0, before any timed start, the pause happens without waiting.
	 */
	private void sleepSafe(long delayMs) {
		try {
			Thread.sleep(delayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Converted paths are shared across every instance in the process; methods are synchronized so
	 * only one conversion runs at a time.
	 */
	static class ResourceBuffer {
		
		static volatile Set<String> wavResources = new HashSet<String>();
		
		public synchronized static String getWavResources(String src) {
			// "music/a.mp3" becomes "music/a.wav"; a source without ".mp3" comes back unchanged.
			// Any exception turns the result into null, which setDataSource treats as no source.
			String wavResource = src.replace(".mp3", ".wav");
			try {
				if(!wavResources.contains(wavResource) && !(new File(Resources.realPath(wavResource)).exists())) {
					convertMp3ToWav(src);
					wavResources.add(wavResource);
				}
			} catch (Exception e) {
				wavResource = null;
			}
			return wavResource;
		}		
		
		private static String convertMp3ToWav(String mp3src) {
			String playerSource = mp3src;
			// Writes the wav beside the mp3's real path; on a converter error it prints the trace
			// and returns the original path.
			if(mp3src.contains(".mp3")){
				Converter converter = new Converter();
				try {

					converter.convert(Resources.realPath(mp3src, true), Resources.realPath(mp3src, true).replace(".mp3", ".wav"),  null, null);

				}catch (JavaLayerException e) {
					e.printStackTrace();
					return playerSource;
				}				
				playerSource = mp3src.replace(".mp3", ".wav");
			}
			return playerSource;
		}
		
	}

	@Override
	public void seek(int ms, boolean isPlaying) {
		// Only seeks made while not playing reach the base class; seeks during playback are
		// dropped here.
		if (!isPlaying) {
			super.seek(ms, isPlaying);
		}
	}
}
