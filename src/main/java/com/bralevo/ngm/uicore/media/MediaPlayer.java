/*
 * Abstract media player that runs a playback state machine (IDLE, PREPARING, READY, PAUSED,
 * PLAYING, ERROR) over a backend that subclasses supply through the abstract prepare, obtain*,
 * specifyPosition, callAction and invalidateParam hooks. Each instance registers itself in a
 * static list at construction, and one shared TickMonitor added to the Project feeds elapsed time
 * to every registered player. Frame counts down the remaining time of the current play window on
 * each tick and calls onEndOfMedia, which either repeats the window or stops and reports
 * completion. Each observable value has a plain backing field plus a property created on first
 * request, and the setters write through that property once it exists.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaPlayer {

	/**
	 * Created by the first register call and set to null by disposeAll, after which the next
	 * constructed player creates and adds a new one.
	 */
	private static TickMonitor tickMonitor;
	/**
	 * Holds every constructed player until dispose; canPlay, invalidateMasterParam and TickMonitor
	 * all iterate it.
	 */
	private static List<MediaPlayer> players = new IdentityArrayList<>();

	private StringProperty src = new StringProperty(null);

	/**
	 * Cycle count meaning endless repeat: onEndOfMedia never decrements it, and isLooped tests for
	 * it.
	 */
	public static final int LOOP = -1;


	private ObjectProperty<State> state; // value object.
	/**
	 * Backing value read by getState; once stateProperty exists, its invalidate copies each new
	 * value back here.
	 */
	private State _state = State.IDLE;

	private MediaHandler<MediaPlayer> handler;
	Handler<MediaPlayer> onError, onMediaComplete;
	Callback<MediaPlayer> onReady;

	private FloatProperty volume;
	private float _volume = 1.0F;

	private BooleanProperty muted;
	private boolean _muted = false;

	private FloatProperty pan;
	private float _pan = 0.0F;

	private FloatProperty rate;
	private float _rate = 1.0F;

	private FloatProperty progress;
	/**
	 * -1 means no progress known yet; reset restores it.
	 */
	private float _progress = -1.0F;

	private Point2DProperty videoSize = new Point2DProperty();

	private IntegerProperty duration;
	/**
	 * -1 means unknown; onReady fills it from obtainDuration.
	 */
	private int _duration = -1;

	private Throwable exception;

	protected IntegerProperty position;
	private int _position = 0; // position in ms.

	@Deprecated
	public AudioHandler<MediaPlayer> getAudioHandler() {
		return (AudioHandler<MediaPlayer>)getMediaHandler();
	}

	public MediaHandler<MediaPlayer> getMediaHandler() {
		return handler;
	}

	/**
	 * @deprecated Use mediaHandler
	 */
	@Deprecated
	public void setAudioHandler(AudioHandler<MediaPlayer> handler) {
		setMediaHandler(handler);
	}

	public void setMediaHandler(MediaHandler<MediaPlayer> handler) {
		this.handler = handler;
	}

	protected abstract void prepare();

	/**
	 * Does nothing when the AUDIO flag is off; the source is stored before the subclass prepare
	 * runs, so the subclass can read it.
	 */
	public void prepare(String path) {
		if (isDisabled()) {
			return;
		}
		reset();
		setSource(path);
		setState(State.PREPARING);
		prepare();
	}

	public boolean isPreloadSuspendable() {
		return false;
	}

	/**
	 * Returns early if setException already moved to ERROR. Every Param is pushed to the backend
	 * before READY, and the frame is widened to the full duration before onReady and autoplay can
	 * start playback.
	 */
	protected void onReady() {
		if (getState().isError()) {
			return;
		}
		for (Param param : Param.values()) {
			invalidateParam(param);
		}
		setDuration(obtainDuration());
		frame.set(0, getDuration());
		setState(State.READY);
		if (onReady != null) {
			onReady.onSuccess(this);
		}
		if (isAutoplay()) {
			play();
		}
	}

	/**
	 * On a non-polyphonic device, playback is refused while any other registered player is
	 * PLAYING; paused players do not block.
	 */
	public boolean canPlay() {
		Media media = Device.getFeature(Media.class);
		if (media.isPolyphonic()) {
			return true;
		}
		for (int i = 0, playersSize = players.size(); i < playersSize; i++) {
			MediaPlayer p = players.get(i);
			if (p != this) {
				if (p.getState().isPlaying()) {
					return false;
				}
			}
		}

		return true;
	}

	private void reset() {
		// stop warns when the player is not ready, so it is only called from READY, PAUSED or
		// PLAYING.
		if (getState().isReady()) {
			stop();
		}
		setException(null);
		setDuration(-1);
		setPosition(0);
		setProgress(-1);
		setState(State.IDLE);
	}

	public static void disposeAll() {
		// Iterates a copy, because dispose removes the player from players and would otherwise
		// change the list during the loop.
		List<MediaPlayer> copyOfPlayers = new ArrayList<>(players);
		for (MediaPlayer player : copyOfPlayers) {
			player.dispose();
		}
		players.clear();
		tickMonitor = null;
	}

	public void dispose() {
		players.remove(this);
	}

	public ReadOnlyProperty<String> sourceProperty() {
		return src;
	}

	public String getSource() {
		return sourceProperty().getValue();
	}

	private void setSource(String source) {
		src.setValue(source);
	}

	public Throwable getException() {
		return exception;
	}

	/**
	 * Passing null only clears the stored exception. A failure before READY (including from ERROR)
	 * goes to onReady.onFailure and onError, and is logged only when neither is set. A failure
	 * after READY goes to onError, or else is logged.
	 */
	protected void setException(Throwable exception) {
		this.exception = exception;
		if (exception != null) {
			State oldState = getState();
			setState(State.ERROR);
			if (!oldState.isReady()) {
				if (onReady != null) {
					onReady.onFailure(exception);
				}
				if (onError != null) {
					onError.handle(this);
				}
				if (onReady == null && onError == null) {
					logger.warn(getSource(), exception);
				}
			} else {
				if (onError != null) {
					onError.handle(this);
				} else {
					logger.warn(getSource(), exception);
				}
			}
		}
	}


	protected static boolean isDisabled() {
		return !Flag.AUDIO.isActive();
	}

	/**
	 * Only valid once READY; a playing or paused player is first paused in the backend, returned
	 * to READY and reported through onStop. A duration of -1 runs to the end: with duration 10000
	 * and start 2000 the frame is 2000..10000, 8000 long.
	 */
	public void setFrame(int start, int duration) {
		if (isDisabled()) {
			return;
		}
		if (!getState().isReady()) {
			logger.warn("Can't set frame, player not ready");
			return;
		}
		if (!getState().isStopped()) {
			callAction(Action.PAUSE);
			setState(State.READY);
			if (handler != null) {
				handler.onStop(this);
			}
		}
		frame.set(start, duration == -1 ? getDuration() - start : duration);
		seek(start);
	}

	public void resetFrame() {
		setFrame(0, getDuration());
	}

	/**
	 * The position is pushed through checkTime and specifyPosition, then read back with
	 * obtainPosition, so getPosition shows where the backend actually landed.
	 */
	public boolean seek(int time) {
		if (isDisabled()) {
			return false;
		}
		if (!getState().isReady()) {
			logger.warn("Can't seek to " + time + "ms, player not ready");
			return false;
		}
		int tm = checkTime(time);
		specifyPosition(tm);
		invalidatePosition();
		return true;
	}

	/**
	 * Same as seek(time); onPlay is ignored.
	 */
	public void seek(int time, boolean onPlay) {
		seek(time);
	}

	/**
	 * Check if the position is approximate to bounds and then correct it.
	 * @param time cur time
	 * @return corrected time
	 */
	protected int checkTime(int time) {
		return time;
	}


	/**
	 * Default cycle count for play(); copied into cyclesRemain only when playback starts from
	 * READY.
	 */
	private IntegerProperty cycles = new IntegerProperty(1);
	private int cyclesRemain = 0; // cycles remaining

	IntegerProperty cyclesProperty() {
		return cycles;
	}

	public int getCycles() {
		return cycles.getValue();
	}

	public void setCycles(int cycles) {
		this.cycles.setValue(cycles);
	}

	public void play(int cycles) {
		play(cycles, 0);
	}

	/**
	 * Inside a browser other than Firefox the player must be ready; otherwise the call proceeds in
	 * any state. Resuming from PAUSED ignores cycles and offset: with frame start 1000, duration
	 * 5000 and 3000 remaining, it seeks to 3000.
	 */
	public void play(int cycles, int offset) {
		if (isDisabled()) {
			return;
		}
		if (Device.getBrowser() != null
				&& !Device.getBrowser().isFirefox()
				&& !getState().isReady()) {
			logger.warn("Can't play, player not ready");
			return;
		}
		if (getState().isPlaying()) {
			return;
		}
		if (!canPlay()) {
			return;
		}
		if (getState().isPaused()) {
			seek(frame.start + frame.duration - frame.remainTime);
			callAction(Action.PLAY);
			frame.start();
			setState(State.PLAYING);
			if (handler != null) {
				handler.onResume(this);
			}
		} else {
			// Fresh start: offset is relative to the frame start, and frame.start(offset)
			// subtracts it from the remaining time so the countdown matches the seek.
			cyclesRemain = cycles;
			if (handler != null) {
				handler.onStart(this);
			}
			callAction(Action.PLAY);
			if (offset != 0) {
				seek(frame.start + offset, true);
			}
			frame.start(offset);
			setState(State.PLAYING);
		}
	}

	public void play() {
		play(getCycles());
	}

	public void loop() {
		play(LOOP);
	}

	/**
	 * handler.onStop is called even when stopInternal returned early because the player was
	 * disabled, not ready or already stopped.
	 */
	public void stop() {
		stopInternal();
		if (handler != null) {
			handler.onStop(this);
		}
	}

	/**
	 * Kept apart from stop so that onEndOfMedia can report onComplete instead of onStop. The
	 * backend gets PAUSE rather than STOP and is then rewound to the frame start, so the next play
	 * begins there; cyclesRemain 0 clears isLooped.
	 */
	private void stopInternal() {
		if (isDisabled()) {
			return;
		}
		if (!getState().isReady()) {
			logger.warn("Can't stop, player not ready");
			return;
		}
		if (getState().isStopped()) {
			return;
		}
		cyclesRemain = 0;
		frame.stop();
		callAction(Action.PAUSE);
		seek(frame.start);
		setState(State.READY);
	}

	/**
	 * Shared by all players: set by any pause, and consumed by TickMonitor, which then delivers a
	 * 0 ms delta to every player on its next tick.
	 */
	static boolean tickPaused;

	public void pause() {
		if (isDisabled()) {
			return;
		}
		if (!getState().isReady()) {
			logger.warn("Can't pause, player not ready");
			return;
		}
		if (getState().isPaused()) {
			return;
		}
		tickPaused = true;
		frame.pause();
		callAction(Action.PAUSE);
		// Read after the backend has paused, so the stored position is where playback actually
		// halted.
		setPosition(obtainPosition());
		setState(State.PAUSED);
		if (handler != null) {
			handler.onPause(this);
		}
	}

	public ReadOnlyProperty<State> stateProperty() {
		if (state == null) {
			// Created on first request; invalidate keeps _state in step and refreshes the position
			// on entering READY, PAUSED or PLAYING, just as setState does when no property exists.
			state = new ObjectProperty<State>(_state) {
				@Override
				protected void invalidate() {
					_state = getValue();
					super.invalidate();
					if (_state.isReady()) {
						invalidatePosition();
					}
				}
			};
		}
		return state;
	}

	public State getState() {
		return _state;
	}

	protected void setState(State value) {
		if (state == null) {
			_state = value;
			if (value.isReady()) {
				invalidatePosition();
			}
		} else {
			state.setValue(value);
		}
	}

	public FloatProperty volumeProperty() {
		if (volume == null) {
			volume = new FloatProperty(_volume) {
				@Override
				protected void invalidate() {
					_volume = getValue();
					super.invalidate();
					invalidateParam(Param.VOLUME);
				}
			};
		}
		return volume;
	}

	public void setVolume(float value) {
		if (volume == null) {
			// Without a property, the backend is notified only when the value changes.
			if (_volume != value) {
				_volume = value;
				invalidateParam(Param.VOLUME);
			}
		} else {
			volume.setValue(value);
		}
	}

	public float getVolume() {
		return _volume;
	}

	protected float getLineVolume() {
		// Effective volume is this player's volume times the global Audio volume: 0.5 and 0.8 give
		// 0.4.
		return getVolume() * Audio.getVolume();
	}

	public BooleanProperty mutedProperty() {
		if (muted == null) {
			muted = new BooleanProperty(_muted) {
				@Override
				protected void invalidate() {
					_muted = getValue();
					super.invalidate();
					invalidateParam(Param.MUTED);
				}
			};
		}
		return muted;
	}

	public void setMuted(boolean value) {
		if (muted == null) {
			if (_muted != value) {
				_muted = value;
				invalidateParam(Param.MUTED);
			}
		} else {
			muted.setValue(value);
		}
	}

	public boolean isMuted() {
		return _muted;
	}

	protected boolean isLineMuted() {
		// Muted if either this player or the global Audio is muted.
		return isMuted() || Audio.isMuted();
	}

	public FloatProperty panProperty() {
		if (pan == null) {
			pan = new FloatProperty(_pan) {
				@Override
				protected void invalidate() {
					_pan = getValue();
					super.invalidate();
					invalidateParam(Param.PAN);
				}
			};
		}
		return pan;
	}

	public void setPan(float value) {
		if (pan == null) {
			if (_pan != value) {
				_pan = value;
				invalidateParam(Param.PAN);
			}
		} else {
			pan.setValue(value);
		}
	}

	public float getPan() {
		return _pan;
	}

	protected float getLinePan() {
		// Unlike volume and mute, pan and rate have no global factor applied.
		return getPan();
	}

	public FloatProperty rateProperty() {
		if (rate == null) {
			rate = new FloatProperty(_rate){
				@Override
				protected void invalidate() {
					_rate = getValue();
					super.invalidate();
					invalidateParam(Param.RATE);
				}
			};
		}
		return rate;
	}

	public void setRate(float value) {
		if (rate == null) {
			if (_rate != value) {
				_rate = value;
				invalidateParam(Param.RATE);
			}
		} else {
			rate.setValue(value);
		}
	}

	public float getRate() {
		return _rate;
	}

	protected float getLineRate() {
		return getRate();
	}

	public boolean isLooped() {
		// True only while cyclesRemain is LOOP; stopInternal resets it to 0.
		return cyclesRemain == LOOP;
	}

	public VideoImage getVideoImage() {
		return null;
	}

	public ReadOnlyProperty<IPoint2D> videoSizeProperty() {
		return videoSize;
	}

	public IPoint2D getVideoSize() {
		return videoSizeProperty().getValue();
	}

	protected void setVideoSize(int width, int height) {
		videoSize.set(width, height);
	}

	public ReadOnlyProperty<Number> progressProperty() {
		if (progress == null) {
			// Progress is never set by callers; tick polls obtainProgress while it is below 1.
			progress = new FloatProperty(_progress){
				@Override
				protected void invalidate() {
					_progress = getValue();
					super.invalidate();
				}
			};
		}
		return progress;
	}

	private void setProgress(float value) {
		if (progress == null) {
			if (_progress != value) {
				_progress = value;
			}
		} else {
			progress.setValue(value);
		}
	}

	public float getProgress() {
		return _progress;
	}

	protected abstract float obtainProgress();

	protected void invalidateProgress() {
		setProgress(obtainProgress());
	}

	public ReadOnlyProperty<Number> durationProperty() {
		if (duration == null) {
			duration = new IntegerProperty(_duration) {
				@Override
				protected void invalidate() {
					_duration = getValue();
					super.invalidate();
				}
			};
		}
		return duration;
	}

	protected abstract int obtainDuration();

	public int getDuration() {
		return _duration;
	}

	protected void setDuration(int time) {
		if (duration == null) {
			_duration = time;
		} else {
			duration.setValue(time);
		}
	}

	protected abstract int obtainPosition();

	public ReadOnlyProperty<Number> positionProperty() {
		if (position == null) {
			position = new IntegerProperty(_position) {
				@Override
				protected void invalidate() {
					_position = getValue();
					super.invalidate();
				}
			};
		}
		return position;
	}

	public int getPosition() {
		return _position;
	}

	private void setPosition(int value) {
		if (position == null) {
			_position = value;
		} else {
			position.setValue(value);
		}
	}

	protected void invalidatePosition() {
		setPosition(obtainPosition());
	}

	/**
	 * A callback registered after the outcome is still told: at once with success if already
	 * READY, PAUSED or PLAYING, or with the stored exception if in ERROR.
	 */
	public void setOnReady(Callback<MediaPlayer> handler) {
		onReady = handler;
		if (onReady != null) {
			if (getState().isCover(State.READY)) {
				onReady.onSuccess(this);
			} else if (getState() == State.ERROR) {
				onReady.onFailure(getException());
			}
		}
	}

	public Callback<MediaPlayer> getOnReady() {
		return onReady;
	}


	/**
	 * @deprecated Use mediaHandler.onComplete
	 */
	@Deprecated
	public void setOnMediaComplete(Handler<MediaPlayer> onMediaComplete) {
		this.onMediaComplete = onMediaComplete;
	}

	/**
	 * @deprecated Use mediaHandler.onError
	 */
	@Deprecated
	public Handler<MediaPlayer> getOnError() {
		return onError;
	}

	/**
	 * @deprecated Use mediaHandler.onError
	 */
	@Deprecated
	public void setOnError(Handler<MediaPlayer> onError) {
		this.onError = onError;
	}

	protected abstract void invalidateParam(Param param);

	/**
	 *  Is called when the player reach the end of media
	 */
	protected void onEndOfMedia() {
		// Example: play(2) sets cyclesRemain 2; the first end drops it to 1 and repeats with
		// onRepeat(this, 1), and the second drops it to 0 and completes. play(0) completes after
		// one pass, and LOOP (-1) is never decremented, so it repeats forever.
		if (cyclesRemain > 0) {
			--cyclesRemain;
		}
		if (cyclesRemain <= 0 && !isLooped()) {
			stopInternal();
			if (handler != null) {
				handler.onComplete(this);
			}
			if (onMediaComplete != null) {
				onMediaComplete.handle(this);
			}
		} else {
			// Repeat: the frame countdown is reset and restarted, the backend is rewound to the
			// frame start, and PLAY is sent again.
			frame.stop();
			seek(frame.start);
			frame.start();
			if (handler != null) {
				handler.onRepeat(this, cyclesRemain);
			}
			callAction(Action.PLAY);
		}
	}

	protected abstract void specifyPosition(int time);

	/**
	 *  Is called with each Project Tick-frame.
	 */
	protected void tick(int elapsed) {
		if (Project.isPaused()) {
			return;
		}
		State state = getState();
		// isCover(PREPARING) also matches READY, PAUSED and PLAYING, so loading progress keeps
		// being polled until it reaches 1.
		if (state.isCover(State.PREPARING) && getProgress() < 1) {
			setProgress(obtainProgress());
		}
		onTick();
		// The countdown follows the frame's own state; frame.tick can call onEndOfMedia during
		// this call.
		if (frame.state.isPlaying()) {
			int normalized = frame.normalize(elapsed);
			frame.tick(normalized);
			if (handler != null) {
				handler.onTick(this, normalized);
			}
		}
	}

	protected void onTick() {
		if (getState().isPlaying()) {
			invalidatePosition();
		}
	}

	protected abstract void callAction(Action action);

	/**
	 * Re-sends one Param to every registered player, so a change in a shared setting such as the
	 * global Audio volume can reach all backends.
	 */
	public static void invalidateMasterParam(Param param) {
		for (int i = 0, size = players.size(); i < size; i++) {
			MediaPlayer p = players.get(i);
			p.invalidateParam(param);
		}
	}

	public MediaPlayer() {
		// Field initializers, including frame and autoplay, have already run when the player joins
		// the shared list.
		register(this);
	}


	@Deprecated
	public ReadOnlyProperty<Boolean> autoplayProperty() {
		return autoplay;
	}

	public void setAutoplay(boolean autoplay) {
		this.autoplay.setValue(autoplay);
	}

	/**
	 * @deprecated Use isAutoplay()
	 */
	@Deprecated
	public boolean hasAutoplay() {
		return isAutoplay();
	}

	public boolean isAutoplay() {
		return autoplay.getValue();
	}

	protected BooleanProperty autoplay = new BooleanProperty();

	/**
	 * Play window in ms: start and duration bound the window, remainTime counts down each tick,
	 * and pausedRemain holds the countdown across a pause.
	 */
	class Frame {
		int start;
		int duration;
		int remainTime;
		int pausedRemain;
		State state = State.READY;
		int cycle = 1;

		void set(int start, int duration) {
			state = State.READY;
			this.start = start;
			this.duration = duration;
			this.remainTime = duration;
		}

		void tick(int elapsed) {
			remainTime -= elapsed;
			// Finishes only once the remaining time drops below zero; reaching exactly zero does
			// not end it.
			if (remainTime < 0) {
				onFinish();
			}
		}

		void onFinish() {
			stop();
			onEndOfMedia();
		}

		void start() {
			start(0);
		}

		/**
		 * From READY the countdown restarts at the full duration, and from PAUSED at the saved
		 * value; offset is then subtracted, so duration 5000 with offset 1000 leaves 4000.
		 */
		void start(int offset) {
			if (state.isStopped()) {
				remainTime = duration;
			}
			if (state.isPaused()) {
				remainTime = pausedRemain;
			}
			remainTime -= offset;
			state = State.PLAYING;
		}

		void stop() {
			remainTime = duration;
			state = State.READY;
		}

		void pause() {
			pausedRemain = remainTime;
			state = State.PAUSED;
		}

		/**
		 * cycle is never set back to 1, so this applies only to a player's first playing tick,
		 * replacing elapsed with how far the backend has already moved past the frame start.
		 * Example: position 120, start 0 and elapsed 16 give 120.
		 */
		int normalize(int elapsed) {
			if (cycle == 1) { // first cycle
				cycle = -1;
				int playerElapsed = getPosition() - start;
				if (playerElapsed > 0) {
					elapsed = playerElapsed;
				}
			}
			return elapsed;
		}

	}

	protected Frame frame = new Frame();

	protected static Log logger = Logger.getLogger(MediaPlayer.class);

	static class TickMonitor implements Project.TickHandler {

		int last = 0;

		/**
		 * elapsed is treated as a running total, and each player receives the difference from the
		 * previous call. While disabled, last is not updated, so the first delta after re-enabling
		 * spans the disabled time; while the Project is paused, last still advances, so that time
		 * is skipped.
		 */
		public void tick(int elapsed) {
			if (isDisabled()) {
				return;
			}
			if (tickPaused) {
				last = elapsed;
				tickPaused = false;
			}
			if (!Project.isPaused()) {
				int ms = elapsed - last;
				for (int i = 0, size = players.size(); i < size; i++) {
					MediaPlayer player = players.get(i);
					player.tick(ms);
				}
			}
			last = elapsed;
		}

	}

	private static void register(MediaPlayer player) {
		if (tickMonitor == null) {
			tickMonitor = new TickMonitor();
			Project.addTickHandler(tickMonitor); // we should remove handler on project dispose
		}
		players.add(player);
	}

	public enum Param {

		VOLUME, PAN, RATE, MUTED

	};

	protected enum Action {

		PLAY, PAUSE, STOP

	};

	public enum State {

		/**
		 * Masks order the states for isCover: ERROR lies below all the others, and isReady holds
		 * for READY, PAUSED and PLAYING.
		 */
		ERROR(-1), IDLE(0), PREPARING(1), READY(2), PAUSED(3), PLAYING(4);

		int mask;

		State(int mask) {
			this.mask = mask;
		}

		public boolean isError() {
			return this == ERROR;
		}

		public boolean isReady() {
			return isCover(READY);
		}

		public boolean isStopped() {
			// Unlike isReady, this matches READY alone.
			return this == READY;
		}

		public boolean isPaused() {
			return this == PAUSED;
		}

		public boolean isPlaying() {
			return this == PLAYING;
		}

		public boolean isCover(State s) {
			return mask >= s.mask;
		}

	}

}
