/*
 * Plays slices of one audio source through a pool of media players, so that up to the polyphony
 * count of sounds can overlap. Each MediaPlayer gets a PlayerManager as its media handler. The
 * manager relays player events to the Handle that play returns, and the Handle relays them to an
 * optional caller handler. Players are prepared one at a time, and the pool becomes ready once the
 * first player is ready. Volume, pan, pausable and the active-player count live in plain fields;
 * bound properties are created on request and write their values back into those fields.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.MediaResource;
import com.bralevo.utils.Mime;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Player lifecycle:
 * addPlayer(): new player -> players, playersIdle
 * prepared: playersIdle -> playersReady
 * retrieve(): playersReady -> playersActive
 * stop/complete: playersActive -> playersReady
 */
public class AudioPool extends MediaResource {
	
	/**
	 * Keys read by setup; each FRAMES entry maps a frame id to an int array whose first two values
	 * are start and duration.
	 */
	public interface CFG extends MediaResource.CFG {
		
		String FRAMES = "frames";
		
		String PAN = "pan";

		String PAUSABLE = "pausable";
		
		String POLYPHONY = "polyphony";
		
		String VOLUME = "volume";
		
	}
	
	protected static final Log logger = Logger.getLogger(AudioPool.class);
	
	/**
	 * Logs each lifecycle event after the base handling; onTick only delegates, so ticks are not
	 * logged.
	 */
	public static class DebugHandler extends AudioHandler<Handle> {

		@Override
		public void onStart(Handle caller) {
			super.onStart(caller);
			Logger.info("OnStart");
		}

		@Override
		public void onRepeat(Handle caller, int remain) {
			super.onRepeat(caller, remain);
			Logger.info("OnRepeat");
		}

		@Override
		public void onStop(Handle caller) {
			super.onStop(caller);
			Logger.info("OnStop");
		}

		@Override
		public void onComplete(Handle caller) {
			super.onComplete(caller);
			Logger.info("OnComplete");
		}

		@Override
		public void onPause(Handle caller) {
			super.onPause(caller);
			Logger.info("OnPause");
		}

		@Override
		public void onResume(Handle caller) {
			super.onResume(caller);
			Logger.info("OnResume");
		}

		@Override
		public void onTick(Handle caller, int elapsed) {
			super.onTick(caller, elapsed);
		}
		
	}
	
	/**
	 * The handle given to callers for one play. onStart records the PlayerManager that runs it,
	 * and every event is passed on to the wrapped handler with this handle as the caller. Stop,
	 * complete and pause reach the wrapped handler before the base class; start, repeat, resume
	 * and tick reach it after.
	 */
	public static class Handle extends AudioHandler<PlayerManager> {
		
		private PlayerManager playerManger;
		
		private AudioHandler<Handle> handler;

		public Handle() {
		}

		public Handle(AudioHandler<Handle> handler) {
			this.handler = handler;
			if (handler != null) {
				// Copies the handler's offset so PlayerManager.play starts playback from that
				// position.
				setOffset(handler.getOffset());
			}
		}
		
		/**
		 * Does nothing before onStart has set the manager, and the manager stops only if this
		 * handle is still its active one, so an old handle cannot stop a later sound on a reused
		 * player.
		 */
		public void stop() {
			if (playerManger != null) {
				playerManger.stop(this);
			}
		}
		
		public PlayerManager getPlayerManger() {
			return playerManger;
		}

		@Override
		public void onStart(PlayerManager caller) {
			super.onStart(caller);
			playerManger = caller;
			if (handler != null) {
				handler.onStart(this);
			}
		}

		@Override
		public void onRepeat(PlayerManager caller, int remain) {
			super.onRepeat(caller, remain);
			if (handler != null) {
				handler.onRepeat(this, remain);
			}
		}

		@Override
		public void onStop(PlayerManager caller) {
			if (handler != null) {
				handler.onStop(this);
			}
			super.onStop(caller);
		}

		@Override
		public void onComplete(PlayerManager caller) {
			if (handler != null) {
				handler.onComplete(this);
			}
			super.onComplete(caller);
		}

		@Override
		public void onPause(PlayerManager caller) {
			if (handler != null) {
				handler.onPause(this);
			}
			super.onPause(caller);
		}

		@Override
		public void onResume(PlayerManager caller) {
			super.onResume(caller);
			if (handler != null) {
				handler.onResume(this);
			}
		}

		@Override
		public void onTick(PlayerManager caller, int elapsed) {
			super.onTick(caller, elapsed);
			if (handler != null) {
				handler.onTick(this, elapsed);
			}
		}
		
		
	}
	
	/**
	 * Inner class, so it reaches the pool's lists and pause state. It binds one MediaPlayer to the
	 * Handle currently using it, and it releases itself back to the ready list when playback stops
	 * or completes.
	 */
	class PlayerManager extends AudioHandler<MediaPlayer> {

		Handle activeHandle;
		
		boolean playing = true;

		/**
		 * Set only during forceStop, so that release() leaves the manager in the active list while
		 * retrieve reuses it.
		 */
		boolean noRelease = false;
		
		int id;
		
		MediaPlayer player;

		PlayerManager(int id, MediaPlayer player) {
			this.id = id;
			this.player = player;
		}
		
		public MediaPlayer getPlayer() {
			return player;
		}

		/**
		 * The previous handle gets onStop because the player is being taken over. If the pool or
		 * project is paused, nothing plays now: the cycle count is stored and the player is queued
		 * in playersPaused, so resume() starts it later.
		 */
		protected Handle play(int start, int len, int repeats, Handle handle) {
			if (activeHandle != null) {
				activeHandle.onStop(this);
			}
			activeHandle = handle;
			player.setFrame(start, len);
			int offset = activeHandle == null? 0 : activeHandle.getOffset();
			if (!AudioPool.this.isPaused()) {
				player.play(repeats, offset);
			} else if (!playersPaused.contains(player)) {
				player.setCycles(repeats);
				playersPaused.add(player);
			}
			return activeHandle;
		}
		
		public void setVolume(float volume) {
			// Scales by the pool volume; for example, a pool volume of 0.5 and a value of 0.8 give
			// 0.4.
			player.setVolume(AudioPool.this.getVolume() * volume);
		}

		public void setPan(float pan) {
			player.setPan(pan);
		}

		/**
		 * Identity comparison, so that only the current handle can stop the player.
		 */
		protected void stop(Handle handle) {
			if (activeHandle == handle) {
				player.stop();
			}
		}
		
		public void forceStop() {
			noRelease = true;
			player.stop();
			noRelease = false;
		}

		@Override
		public void onStart(MediaPlayer caller) {
			super.onStart(caller);
			playing = true;
			if (activeHandle != null) {
				activeHandle.onStart(this);
			}
		}

		@Override
		public void onRepeat(MediaPlayer caller, int remain) {
			super.onRepeat(caller, remain);
			if (activeHandle != null) {
				activeHandle.onRepeat(this, remain);
			}
		}

		@Override
		public void onPause(MediaPlayer caller) {
			if (activeHandle != null) {
				activeHandle.onPause(this);
			}
			super.onPause(caller);
		}

		@Override
		public void onResume(MediaPlayer caller) {
			super.onResume(caller);
			if (activeHandle != null) {
				activeHandle.onResume(this);
			}
		}

		@Override
		public void onTick(MediaPlayer caller, int elapsed) {
			super.onTick(caller, elapsed);
			if (activeHandle != null) {
				activeHandle.onTick(this, elapsed);
			}
		}

		@Override
		public void onStop(MediaPlayer caller) {
			// The handle is captured before onEnd clears it, so it is still notified after the
			// manager is back in the ready list.
			Handle curHandle = activeHandle;
			onEnd();
			if (curHandle != null) {
				curHandle.onStop(this);
			}	
			// A stopped player must not be restarted by resume().
			playersPaused.remove(player);
			super.onStop(caller);
		}

		@Override
		public void onComplete(MediaPlayer caller) {
			Handle curHandle = activeHandle;
			onEnd();
			if (curHandle != null) {
				curHandle.onComplete(this);
			}			
			super.onComplete(caller);
		}

		protected void release() {
			// remove returns false when the manager is not active, so a second end event cannot
			// add it to the ready list twice.
			if (!noRelease && playersActive.remove(this)) {
				playersReady.add(this);
				setActivePlayers(playersActive.size());
			}
		}
		
		protected void onEnd() {
			playing = false;
			activeHandle = null;
			release();
		}
		
	}
	
	public static final class IDENTITY {
		private IDENTITY() {
		}
	}
		
	/**
	 * One token shared by every pool, passed with the pool to Audio.poolReady.
	 */
	private static IDENTITY poolIdentity = new IDENTITY();

	/**
	 * All players created by this pool
	 */
	private List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	
	/**
	 * Players before ready state
	 */
	private List<MediaPlayer> playersIdle = new ArrayList<MediaPlayer>();

	/**
	 * Players paused by this pool, played again on resume call
	 */
	private List<MediaPlayer> playersPaused = new ArrayList<MediaPlayer>();

	/**
	 * Managers whose players are prepared and free; retrieve takes from the front.
	 */
	private List<PlayerManager> playersReady = new IdentityArrayList<PlayerManager>();

	/**
	 * Managers in use, oldest first; when none are free, retrieve reuses the front one and moves
	 * it to the back.
	 */
	private List<PlayerManager> playersActive = new IdentityArrayList<PlayerManager>();

	/**
	 * Named sub-ranges of the source, filled by setup or addFrame.
	 */
	private Map<String, Sound.Frame> frames = new HashMap<String, Sound.Frame>();

	private boolean _pausable = true;

	/**
	 * Incremented for each created player to number its manager.
	 */
	private int pid = 0;
	
	private IntegerProperty activePlayers;

	/**
	 * Always holds the current count, whether or not the property exists, so getActivePlayers
	 * reads it directly.
	 */
	private int _activePlayers = 0;
	
	private FloatProperty volume;
	
	private float _volume = 1;

	private FloatProperty pan;
	
	private float _pan = 0;
	
	/**
	 * Clamps values: below 1 becomes 1, and above 1 is kept only when Audio.isPolyphonic(). For
	 * example, setPolyphony(4) on a device without polyphony stores 1.
	 */
	private IntegerProperty polyphony = new IntegerProperty(1) {
		
		@Override
		protected void updateValue(int polyphony) {
			if (polyphony < 1) {
				logger.warn("Polyphony must be greater than zero, try to set: " + polyphony + ", set to monophonic, " + AudioPool.this.toString());
				super.updateValue(1);
			} else if (Audio.isPolyphonic() || polyphony == 1) {
				super.updateValue(polyphony);
			} else {
				logger.warn("Device doesn't support polyphony, downgrade to monophonic, " + AudioPool.this.toString());
				super.updateValue(1);
			}
		}
		
		
		
	};

	private BooleanProperty pausable;
	
	
	/**
	 * On success, the player leaves the idle list and its manager becomes ready. The next idle
	 * player is prepared through runLater, so players prepare one after another. The first success
	 * makes the resource ready, so play can start before every player is prepared.
	 */
	private Callback<MediaPlayer> prepareCallback = new Callback<MediaPlayer>() {

		@Override
		public void onSuccess(MediaPlayer player) {							
			playersIdle.remove(player);
			playersReady.add((PlayerManager)player.getMediaHandler());			
			Project.runLater(new Runnable() {

				@Override
				public void run() {
					prepareIdle();
				}
			});
			if (!isReady()) {
				setReady();
			}
		}

		@Override
		public void onFailure(Throwable cause) {
			// Only a failure before the pool is ready fails the resource; later failures are only
			// logged.
			if (!isReady()) {
				setException(cause);
			}
			logger.warn("Can't prepare player, src: " + getSourceUrl(), cause);
		}
	};
	
	public AudioPool() {
		// Each time the pool becomes ready, it is registered with Audio.
		addReadyHandler(new com.bralevo.utils.concurrent.Handler<LoadableResource>() {
			public void handle(LoadableResource pool) {
				Audio.poolReady(poolIdentity, AudioPool.this);
			}
		});
	}

	public AudioPool(String source, int polyphony) {
		this();
		setUrl(source);
		setPolyphony(polyphony);
	}

	@Override
	public LoadableResource.Type getResourceType() {
		return LoadableResource.Type.AUDIO;
	}
	
	@Override
	public void setup(JMObject<JMNode> cfg) {		
		super.setup(cfg);
		if (!cfg.contains("preload") && !cfg.contains("preload.deferred")) {
			setPreload(Preload.DEFERRED);
		}
		if (cfg.contains(CFG.VOLUME)) {
			setVolume(cfg.getFloat(CFG.VOLUME));
		}
		if (cfg.contains(CFG.PAN)) {
			setPan(cfg.getFloat(CFG.PAN));
		}
		if (cfg.contains(CFG.POLYPHONY)) {
			setPolyphony(cfg.getInt(CFG.POLYPHONY));
		}
		if (cfg.contains(CFG.FRAMES)) {
			JMObject<JMNode> cfgFrames = (JMObject<JMNode>)cfg.get(CFG.FRAMES);
			for (String frameId : cfgFrames.fields()) {
				int[] f = JMM.intArray(cfgFrames.get(frameId));
				addFrame(frameId, f[0], f[1]);
			}
		}		
		if (cfg.contains(CFG.PAUSABLE)) {
			setPausable(cfg.getBoolean(CFG.PAUSABLE));
		}
		
	}
	
	@Override
	protected void setupURL(JMNode cfg) {
		String url = null;
		switch (cfg.nodeType()) {

			case VALUE:
				url = JMHelper.asValue(cfg).asText();
				break;

			case OBJECT:
				JMObject<JMNode> cfgURLs = JMM.toObject(cfg);				
				// An empty object cannot yield a URL, so it fails fast.
				if (cfgURLs.isEmpty()) {
					throw new IllegalArgumentException("Can't setup url from empty object");
				}
				String prefferedUrl = cfgURLs.getString(Device.getFeature(Media.class).preferredAudioFormat().type());
				if (prefferedUrl == null) {
					prefferedUrl = cfgURLs.getString("default");
				}
				if (prefferedUrl == null) {
					for (Mime.Audio mimeAudio : Device.getFeature(Media.class).supportedAudioFormats()) {
						prefferedUrl = cfgURLs.getString(mimeAudio.type());
						if (prefferedUrl != null) {
							break;
						}
					}
				}
				if (prefferedUrl == null) {
					throw new IllegalArgumentException("Can't setup source using object: " + cfgURLs.toString());
				}
				url = prefferedUrl;
				break;
			
		}
		
		if (url != null) {
			setUrl(url);
		} else {
			logger.error("Can't setup url from config: '" + cfg + "'");
		}
	}
	
	public void addFrame(String frameId, int start, int duration) {
		frames.put(frameId, new Sound.Frame(this, start, duration));
	}
	
	public Sound.Frame getFrame(String id) {
		return frames.get(id);
	}

	public Map<String, Sound.Frame> getFramesMap() {
		return frames;
	}

	public BooleanProperty pausableProperty() {
		if (pausable == null) {
			// Created from the field on first request; its invalidate copies the value back to
			// _pausable and then calls invalidatePausable.
			pausable = new BooleanProperty(_pausable) {
				@Override
				protected void invalidate() {
					_pausable = getValue();
					super.invalidate();
					invalidatePausable();
				}
			};
		}
		return pausable;
	}

	public void setPausable(boolean value) {
		if (pausable == null) {
			// Without a property, the hook runs only when the value actually changes.
			if (_pausable != value) {
				_pausable = value;			
				invalidatePausable();
			}
		} else {
			pausable.setValue(value);
		}
	}

	public boolean isPausable() {
		return _pausable;
	}

	/**
	 * Empty hook for subclasses, called after each pausable change.
	 */
	protected void invalidatePausable() {
	}

	public void addOnReadyHandler(final Runnable onReady) {
		if (onReady != null) {
			addReadyHandler(new com.bralevo.utils.concurrent.Handler<LoadableResource>() {
				public void handle(LoadableResource event) {
					onReady.run();
				}
			});			
		}
	}

	public void prepare() {
		prepare(null);
	}

	@Override
	protected void prepareResource() {
		if (!playersIdle.isEmpty()) {
			logger.warn(toString() + " already in prepare state");
			return;			
		}
		if (players.isEmpty()) {
			if (logger.hasLevel(Log.Level.DEBUG)) {
				logger.debug("Prepare " + this);
			}
			addPlayers(getPolyphony());
			invalidateMute();
			invalidateVolume();
			invalidatePan();
		}
		prepareIdle();
	}

	protected void prepareIdle() {
		// Prepares only the first idle player; the prepare callback chains the rest.
		if (Audio.isLoadable() && !playersIdle.isEmpty()) {			
			playersIdle.get(0).prepare(getSourceUrl());
		}
	}

	@Override
	public boolean isPreloadSuspendable() {
		return Audio.isPreloadSuspendable();
	}

	@Override
	public void unload(Handler<LoadableResource> onUnload) {
		reset();
		super.unload(onUnload);
	}

	/**
	 * stop() runs first so handles receive onStop before their players are disposed. The lists are
	 * then emptied, so the next prepare creates new players.
	 */
	public void reset() {
		if (logger.hasLevel(Log.Level.DEBUG)) {
			logger.info("Reset " + this);
		}
		stop();
		for (MediaPlayer player : players) {
			player.dispose();
		}
		players.clear();
		playersIdle.clear();
		playersActive.clear();
		playersReady.clear();
		playersPaused.clear();
	}

	private void addPlayer() {
		MediaPlayer player = Audio.createPlayer();
		players.add(player);
		playersIdle.add(player);
		// The manager is attached before setOnReady, because the success callback reads it back
		// through getMediaHandler.
		player.setMediaHandler(new PlayerManager(pid ++, player));
		player.setOnReady(prepareCallback);		
	}

	/**
	 * Prefers a free manager. With force and none free, the oldest active manager is stopped
	 * (noRelease keeps it active) and moved to the back, so the active count does not change.
	 * Returns null when nothing is ready and the call is either not forced or has no active
	 * players, for example before preparation.
	 */
	protected PlayerManager retrieve(boolean force) {
		PlayerManager manager;
		if (!playersReady.isEmpty()) {
			manager = playersReady.remove(0);
			playersActive.add(manager);
			setActivePlayers(playersActive.size());
		} else if (force && !playersActive.isEmpty()) {
			manager = playersActive.remove(0);
			manager.forceStop();
			playersActive.add(manager);
		} else {
			manager = null;
		}
		
		return manager;
	}

	public IntegerProperty activePlayersProperty() {
		if (activePlayers == null) {
			activePlayers = new IntegerProperty(_activePlayers) {

				@Override
				protected void invalidate() {
					_activePlayers = getValue();
					super.invalidate();
				}				
			};
		}
		return activePlayers;
	}

	protected void setActivePlayers(int value) {
		if (activePlayers == null) {
			_activePlayers = value;
		} else {
			activePlayers.setValue(value);
		}
	}
	
	public int getActivePlayers() {
		return _activePlayers;
	}

	public boolean hasActivePlayers() {
		return getActivePlayers() > 0;
	}
	
	public List<MediaPlayer> getPlayers() {
		return players;
	}

	public FloatProperty volumeProperty() {
		if (volume == null) {
			volume = new FloatProperty(_volume) {
				@Override
				protected void invalidate() {
					_volume = getValue();
					super.invalidate();
					invalidateVolume();
				}
			};
		}
		return volume;
	}

	public void setVolume(float value) {
		if (volume == null) {
			if (_volume != value) {
				_volume = value;			
				invalidateVolume();
			}
		} else {
			volume.setValue(value);
		}
	}

	public float getVolume() {
		return _volume;
	}

	/**
	 * Sets the raw pool volume on each player; PlayerManager.setVolume applies the pool volume as
	 * a factor instead.
	 */
	public void invalidateVolume() {
		List<MediaPlayer> players = getPlayers();
		float vol = getVolume();
		int size = players.size();
		for (int i = 0; i < size; ++ i) {
			players.get(i).setVolume(vol);
		}
	}
	
	@Override
	public void invalidateMute() {
		List<MediaPlayer> players = getPlayers();		
		boolean mute = isMuted();
		int size = players.size();
		for (int i = 0; i < size; ++ i) {
			players.get(i).setMuted(mute);
		}
	}
	
	public FloatProperty panProperty() {
		if (pan == null) {
			pan = new FloatProperty(_pan) {
				@Override
				protected void invalidate() {
					_pan = getValue();
					super.invalidate();
					invalidatePan();
				}
			};
		}
		return pan;
	}

	public void setPan(float value) {
		if (pan == null) {
			if (_pan != value) {
				_pan = value;			
				invalidatePan();
			}
		} else {
			pan.setValue(value);
		}
	}

	public float getPan() {
		return _pan;
	}

	public void invalidatePan() {
		List<MediaPlayer> players = getPlayers();
		float pan = getPan();
		int size = players.size();
		for (int i = 0; i < size; ++ i) {
			players.get(i).setPan(pan);
		}
	}
	
	public IntegerProperty polyphonyProperty() {
		return polyphony;
	}

	private int changePolyphony(int cur, int polyphony) {
		if (polyphony > cur) {
			addPlayers(polyphony - cur);
		}
		return polyphony;
	}

	public int getPolyphony() {
		return polyphonyProperty().getValue();
	}
	
	public void setPolyphony(int polyphony) {
		polyphonyProperty().setValue(polyphony);
	}

	private void addPlayers(int count) {
		for (int i = 0; i < count; ++ i) {
			addPlayer();
		}
	}

	/**
	 * Plays through Audio's scheduler. The action keeps the handle it produced, so a cancel after
	 * it has run stops that sound; a cancel before it has run has nothing to stop.
	 */
	public Scheduler.Task schedule(int when, final int start, final int len, final int cycles, final AudioHandler<Handle> handler) {		
		return Audio.schedule(when, new Scheduler.Action() {		
			private Handle handle;
			@Override
			public void cancel(Scheduler.Task owner) {
				if (handle != null) {
					handle.stop();
				}
			}
			@Override
			public void run(Scheduler.Task owner) {
				handle = play(start, len, cycles, handler);
			}
		});
	}

	public Handle play(int start, int len, int cycles, AudioHandler<Handle> handler) {
		return playInternal(start, len, cycles, new Handle(handler));
	}
	
	public Handle play(int start, int len) {
		return play(start, len, 1, null);
	}
	
	/**
	 * On polyphonic devices, this plays directly. Otherwise IGNORE returns null, and the other
	 * hints go through the single shared AudioPipe.
	 */
	public Handle play(AudioPipe.Hint hint, int start, int len, int cycles, AudioHandler<Handle> handler) {
		return !Audio.isPolyphonic()? 
				hint == AudioPipe.Hint.IGNORE? null : audioPipe().play(hint, this, start, len, cycles, handler) : 
					play(start, len, cycles, handler);
	}
	
	private static AudioPipe pipe;
	
	/**
	 * Created on first use and shared by all pools.
	 */
	private static AudioPipe audioPipe() {
		if (pipe == null) {
			pipe = new AudioPipe();
		}
		return pipe;
	}

	/**
	 * Returns the handle even when nothing played. The log appears only when players exist, so
	 * plays before preparation are skipped silently.
	 */
	Handle playInternal(int start, int len, int cycles, Handle handle) {
		PlayerManager p = retrieve(true);
		if (p != null) {
			handle = p.play(start, len, cycles, handle);
		} else if (!players.isEmpty()) {
			logger.info("No available players, skip play, " + toString());
		}
		return handle;
	}

	public void stop() {
		int size = players.size();
		for (int i = 0; i < size; ++ i) {
			MediaPlayer p = players.get(i);
			// Stopping any playing or paused player empties the pause queue, so resume()
			// afterwards restarts nothing.
			if (p.getState().isPlaying() || p.getState().isPaused()) {
				p.stop();
				playersPaused.clear();
			}
		}
	}

	public void pause() {
		for (MediaPlayer p : players) {
			// Only players that are playing now are queued, so resume() restarts exactly these.
			// Meanwhile isPaused() is true, so new plays are deferred.
			if (p.getState().isPlaying()) {
				p.pause();
				playersPaused.add(p);
			}
		}
	}

	public void resume() {
		int size = playersPaused.size();
		for (int i = 0; i < size; ++ i) {
			// Also starts players queued by PlayerManager.play while paused.
			playersPaused.get(i).play();			
		}
		playersPaused.clear();
	}

	public boolean hasLoops() {
		int size = players.size();
		for (int i = 0; i < size; ++ i) {
			MediaPlayer player = players.get(i);
			// Counts only players in the ready state that are looped.
			if (player.getState().isReady() && player.isLooped()) {
				return true;
			}
		}		
		return false;
	}
	
	public boolean isPaused() {
		// True while this pool holds paused players or the whole project is paused.
		return !playersPaused.isEmpty() || Project.isPaused();
	}
	
	@Override
	public String toStringParams() {
		return "source='" + getSourceUrl() + "'" + ", polyphony=" + getPolyphony() + ", muted=" + isMuted();
	}
	
}
