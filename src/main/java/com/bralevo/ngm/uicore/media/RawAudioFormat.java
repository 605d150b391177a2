/*
 * Describes raw PCM audio (channels, sample rate, sample size, sign, byte order) and converts
 * between milliseconds and byte counts. It tracks a frame count and a total duration in ms, either
 * added frame by frame or derived from a byte count.
 */
package com.bralevo.ngm.uicore.media;

public class RawAudioFormat {

	private int channels = 2;
	private int sampleRate = 44100;
	private int sampleSizeInBits = 16;
	private boolean signed = true;
	private boolean bigEndian = false;
	private double stride = 0;
	private int frameSize = 0;
	private double duration = 0;
	private int frames = 0;

	public RawAudioFormat() {
		invalidate();
	}

	public RawAudioFormat(int channels, int sampleRate) {
		this.channels = channels;
		this.sampleRate = sampleRate;
		invalidate();
	}

	public void addFrame(float msLen) {
		++frames;
		duration += msLen;
	}

	public int getFrames() {
		return frames;
	}

	public int getFrameSize() {
		return frameSize;
	}

	/**
	 * Must be rerun after channels or sample rate change. With 16-bit stereo at 44100 Hz:
	 * frameSize is 2 bytes times 2 channels, so 4, and stride is 1411200 bits per second.
	 */
	protected void invalidate() {
		int chans = getChannels();
		frameSize = ((sampleSizeInBits + 7) / 8) * chans;
		stride = (getSampleRate() * chans * sampleSizeInBits);
	}

	public void setChannels(int channels) {
		this.channels = channels;
		invalidate();
	}

	public int msToBytes(double ms) {
		// Bits per second times ms, divided by 1000 and by 8 bits per byte: 1000 ms at the default
		// stride gives 176400 bytes.
		return (int) (stride * ms / 8000);
	}

	public void setBytesCount(int bytes) {
		// Integer division drops any partial trailing frame; the duration is the inverse of
		// msToBytes, so 176400 bytes give 1000 ms.
		frames = bytes / frameSize;
		duration = ((double) (bytes) * 8000 / stride);
	}

	public int bytesDuration() {
		return msToBytes(duration);
	}

	public int getChannels() {
		return channels;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
		invalidate();
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getSampleSizeInBits() {
		return sampleSizeInBits;
	}

	public boolean isSigned() {
		return signed;
	}

	public boolean isBigEndian() {
		return bigEndian;
	}

	public double getStride() {
		return stride;
	}

	public double getDuration() {
		return duration;
	}

	public void setBigEndian(boolean bigEndian) {
		this.bigEndian = bigEndian;
	}

}
