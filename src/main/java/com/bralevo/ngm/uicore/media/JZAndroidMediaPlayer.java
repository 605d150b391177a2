/*
 * Android playback backend for JZMediaPlayer: it reads the source from the app's assets, writes
 * audio data to a JZAudioTrack, turns mute, volume and pan into stereo volumes, and creates an
 * audio-priority player thread.
 */
package com.bralevo.ngm.uicore.media;

import java.io.InputStream;
import java.nio.ByteOrder;

import playn.android.AndroidAssets;
import playn.core.PlayN;

public class JZAndroidMediaPlayer extends JZMediaPlayer {
	private JZAudioTrack line;

	/**
	 * On failure, the error is stored on the player as a MediaException and null is returned.
	 */
	protected InputStream getStream() {
		final String src = getSource();
		InputStream stream;
		try {
			stream = ((AndroidAssets)PlayN.platform().assets()).openAsset(src);
		} catch (Exception e) {
			setException(new MediaException(e));
			stream = null;
		}
		return stream;
	}

	@Override
	protected PlayerThread createPlayerThread() {
		return new AndroidPlayerThread();
	}
	
	protected void initLine() throws MediaException {
		try {
			line = new JZAudioTrack(getMediaInfo());
		} catch (Exception e) {
			throw new MediaException(e);
		}		
	}

	protected int writeLine(byte[] data, int ofs, int len) {
		return line.play(data, ofs, len);
	}

	protected void closeLine() {
		if (line != null) {
			line.dispose();
		}
	}

	protected void stopLine() {
		if (line != null) {
			super.stopLine();
			line.stop();
		}
	}

	@Override
	protected void invalidateParam(Param param) {
		if (line != null) {
			switch (param) {
				case MUTED:
				case VOLUME:	
				case PAN:
					updateVolume();
					break;
			}
		}
	}
	
	private void updateVolume() {
		if (isLineMuted()) {
			line.setStereoVolume(0, 0);
		} else {
			float v = getLineVolume();
			if (getLinePan() == 0) {
				line.setStereoVolume(v, v);
			} else {
				// Maps pan to a right-channel weight; for example, pan 0.5 gives 0.75, so left
				// plays at v×0.25 and right at v×0.75.
				float pan = (getLinePan() + 1) / 2;
				line.setStereoVolume(v * (1 - pan), v * pan);
			}					
		}
	}

	protected synchronized void onBufferReady() {
		JZBuffer buffer = getBuffer();
		if (buffer != null) {
			// Native byte order is set before the base class uses the buffer.
			buffer.setByteOrder(ByteOrder.nativeOrder());
		}
		super.onBufferReady();
	}

	class AndroidPlayerThread extends PlayerThread {

		public AndroidPlayerThread() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		}

	}
}
