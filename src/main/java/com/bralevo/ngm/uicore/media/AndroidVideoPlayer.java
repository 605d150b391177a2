/*
 * Drives a native Android player for video and hands its frames to a lazily built
 * AndroidVideoImage. The native player exists from construction, so the image can attach its
 * surface before prepare. prepare queues setting the source and preparing on a single-thread
 * executor, copying relative sources from assets into a cache file played by file descriptor. Play
 * and pause act on the caller's thread, while volume changes and release are queued behind the
 * prepare.
 */
package com.bralevo.ngm.uicore.media;

import android.content.res.AssetManager;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import com.bralevo.ngm.uicore.platform.device.AndroidDevice;
import com.bralevo.utils.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import playn.android.AndroidAssets;
import playn.core.PlayN;

public class AndroidVideoPlayer extends MediaPlayer {
	
	private android.media.MediaPlayer player;
	boolean isPrepared = false;
	private float volume = 1.0f;
	private int startMs = -1;
	private long delayMs = 0;	
	private boolean wasPausedOnSeek = false;
	/**
	 * One thread runs prepare, volume and release in submission order.
	 */
	Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Built on first request and reused after.
	 */
	AndroidVideoImage img;
	public AndroidVideoPlayer() {
		initPlayer();
	}
	
	@Override
	public AndroidVideoImage getVideoImage() {
		if (img == null) {
			img = new AndroidVideoImage(this);
		}
		return img;
	}
	
	public android.media.MediaPlayer getNativePlayer() {
		return player;
	}
	
	private Runnable prepareRunable = new Runnable() {
		
		@Override
		public void run() {
			try {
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
	 * Returns true only when a player exists and the source was set without a recorded error; a
	 * ClassCastException is rethrown instead.
	 */
	private boolean setDataSource() throws IOException {
		boolean result = false;
		if (player != null) {
			boolean failed = false;
			String src = getSource();
			if(PathUtils.isAbsolute(src)){
				player.setDataSource(src);
			} else  {
				try {
					AssetManager assetMgr = ((AndroidAssets)PlayN.platform().assets()).getManager();
					// Assets are copied into the cache dir under a per-instance name and
					// played from a file descriptor; the copy is deleted once the player holds it.
					File convertedFile = copy(assetMgr.open(src), "tmp_" + System.identityHashCode(this) + ".mp4");
					FileInputStream fis = new FileInputStream(convertedFile);
					player.setDataSource(fis.getFD());
					convertedFile.delete();
				} catch (ClassCastException e) {
					throw new ClassCastException("AndroidAudioPlayer can work only with assets thate extends AssetsNativeClient");
				} catch(Exception e) {
					e.printStackTrace();
					setException(new MediaException("MediaPlayer source error: " + e.getMessage()));
					failed = true;
				} 				
			}
			result = !failed;
		}
		return result;
	}
	
	/**
	 * Copies in 4 KB chunks, overwriting any file of that name; the input stream is closed in
	 * every case. IOExceptions pass through unchanged and other exceptions are wrapped in one.
	 */
	File copy(InputStream in, String targetFileName) throws IOException {
		try {
			File targetFile = new File(AndroidDevice.getActivity().getCacheDir(), targetFileName);
			try (OutputStream out = new FileOutputStream(targetFile)) {
				byte[] buffer = new byte[4*1024];
				int read;			
				while((read = in.read(buffer)) != -1){
					out.write(buffer, 0, read);
				}
				out.flush();
			}catch(IOException e){
				throw e;
			} catch(Exception e){
				e.printStackTrace();
				throw new IOException(e);
			}
			return targetFile;
		} finally {
			in.close();
		}
	}
	
	@Override
	public void specifyPosition(int time) {
		// Only stores the position; no seek is issued.
		startMs = time;
	}

	@Override
	public int obtainPosition() {
		return 0;
	}
	
	@Override
	protected int obtainDuration() {
		return 0;
	}

	@Override
	public void callAction(Action action) {
		// Once the release queued by dispose() has run, player is null and actions are ignored.
		if (player == null) {
			return;
		}
		// Runs directly on the calling thread, not through the executor, so it can act before a
		// queued prepare has finished.
		switch (action) {
		case PLAY:
			player.start();			
			break;
		case PAUSE:			
		case STOP:
			player.pause();
			break;
		default:
			break;
		}
	}

	@Override
	public void dispose() {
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
		// Only a player not yet prepared gets a prepare queued.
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
		// Releases any earlier instance before building the new one.
		releasePlayer();
		player = new android.media.MediaPlayer();
		player.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared (android.media.MediaPlayer mp) {
				// The size is stored before onReady, since the image's ready callback reads it
				// through getVideoSize.
				setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
				onReady();
			}
		});
		player.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				setException(new MediaException("MediaPlayer error. what:" + what + " extra:" + extra));
				return false;		
			}
		});	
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
