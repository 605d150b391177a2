package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.media.AudioConfig;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundPipe;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Facade for audio support
 *
 */
public class Audio {

    /** Audio pool id for music **/
    public static final String MUSIC = "music";
    /** Audio pool id for alerts **/
    public static final String ALERTS = "alerts";
    /** Audio pool id for aux **/
    public static final String AUX = "aux";
    /** SFX audio pool aliases **/
    public static final String SFX = "sfx", SFX1 = "sfx1", SFX2 = "sfx2", SFX3 = "sfx3";
    /** Additional AudioPools special aliases **/
    public static final String PIPE1 = "pipe1", PIPE2 = "pipe2", PIPE3 = "pipe3";

    /** LIFO audio player allocation policy **/
    public static final String LIFO = "stack";
    /** FIFO audio player allocation policy **/
    public static final String FIFO = "queue";

    /** Default polyphony **/
    public static final int DEFAULT_POLYPHONY = 3;

    /** Sounds factory **/
    private static ResourceFactory<Sound> fSounds;

    /** Audio configuration **/
    protected static AudioConfig config;

    /** Muted observable property **/
    private static BooleanProperty muted;

    private static Scheduler scheduler;

    /** Volume observable property **/
    private static FloatProperty volume;

    /**
     * Handlers are queued until every pool has reported ready. They run once and are then dropped.
     */
    private static ArrayList<Runnable> onReady = new ArrayList<>();
    private static int readyPools = 0;

    /**
     * Logger
     */
    protected static Log logger = Logger.getLogger(Audio.class);

    /**
     * True if the audio is paused by {@link Audio#suspend()} method
     */
    protected static boolean paused = false;

    /**
     * Custom pipes allow use instead of audio channels to play audio via Pipes
     * should be registered via {@link Audio#registerPipe(String, SoundPipe)} method
     */
    protected static Map<String, SoundPipe> pipes = new HashMap<>();

    /**
     * Backing values that are kept even when no property object exists. Getters read these, so the
     * state stays correct whether or not a property has been requested.
     */
    private static boolean _muted = false;

    private static float _volume = 1.0f;

    /** Holds true if the audio loadable flag is active */
    private static boolean loadable = Flag.AUDIO_LOADABLE.isActive();

    /**
     * Null means not yet probed; the answer is computed once and then cached.
     */
    private static Boolean preloadSuspendable = null;

    public static void setup(JMObject<JMNode> config) {
        getConfig().setup(config);
    }

    static void init() {
        fSounds = Resources.registerFactory(Sound.class);
    }

    static void reset() {
        // Stops pending scheduled actions before stopping sound, so none can restart playback
        // during teardown.
        if (scheduler != null) {
            scheduler.stop();
        }
        stopAll();
        setMuted(false);
        setVolume(1f);
        for (AudioPool p: getPools()) {
            p.reset();
        }
        // Pools are reset before config is replaced, since getPools reads the old config.
        pipes = new HashMap<>();
        config = new AudioConfig();
        // Resetting the counter keeps a later round of poolReady calls from firing ready early
        // using counts left over from an earlier round.
        readyPools = 0;
        onReady.clear();
        MediaPlayer.disposeAll();
        fSounds = null;
    }

    public static AudioConfig getConfig(){
        if (config == null) {
            config = new AudioConfig();
        }
        return config;
    }

    public static boolean isPolyphonic() {
        return Device.getFeature(Media.class).isPolyphonic();
    }

    /**
     * Create media player
     *
     * @return media player
     */
    public static MediaPlayer createPlayer() {
        return createPlayer(Media.DecodeMode.STATIC);
    }

    /**
     * Create media player
     *
     * @param mode decode mode
     * @return media player
     */
    public static MediaPlayer createPlayer(Media.DecodeMode mode) {
        Media media = Device.getFeature(Media.class);
        return media.createAudioPlayer(mode);
    }

    /**
     * @return muted property
     */
    public static BooleanProperty mutedProperty() {
        if (muted == null) {
            // Created from the current backing value so nothing set earlier is lost. Each change
            // writes the backing field before notifying listeners and players, so anything that
            // reads isMuted during notification sees the new value.
            muted = new BooleanProperty(_muted) {
                @Override
                protected void invalidate() {
                    _muted = getValue();
                    super.invalidate();
                    invalidateMuted();
                }
            };
        }
        return muted;
    }

    /**
     * @return true if muted
     */
    public static boolean isMuted() {
        return _muted;
    }

    /**
     * Mute all
     *
     * @param flag non muted if false
     */
    @Deprecated
    public static void mute(boolean flag) {
        setMuted(flag);
    }

    /**
     * Mute all
     *
     * @param flag non muted if false
     */
    public static void setMuted(boolean flag) {
        // Going through the property when it exists lets its listeners fire. Without it, the field
        // is set and players are refreshed directly.
        if (muted != null) {
            muted.setValue(flag);
        } else {
            _muted = flag;
            invalidateMuted();
        }
    }

    /**
     * Apply muted to all players
     */
    private static void invalidateMuted() {
        MediaPlayer.invalidateMasterParam(MediaPlayer.Param.MUTED);
    }

    /**
     * @return volume property
     */
    public static FloatProperty volumeProperty() {
        if (volume == null) {
            volume = new FloatProperty(_volume) {
                @Override
                protected void invalidate() {
                    // Same order as muted: the backing field is updated first, so players
                    // refreshed by invalidateVolume read the new volume.
                    _volume = getValue();
                    super.invalidate();
                    invalidateVolume();
                }
            };
        }
        return volume;
    }

    /**
     * Set common volume
     *
     * @param value [0,1]
     */
    public static void setVolume(float value) {
        // No clamping to [0,1] happens here; the value is passed on unchanged.
        if (volume != null) {
            volume.setValue(value);
        } else {
            _volume = value;
            invalidateVolume();
        }
    }

    /**
     * Get common volume
     *
     * @return [0,1]
     */
    public static float getVolume() {
        return _volume;
    }

    /**
     * Apply volume to all players
     */
    private static void invalidateVolume() {
        MediaPlayer.invalidateMasterParam(MediaPlayer.Param.VOLUME);
    }

    /**
     * Schedule action
     */
    public static Scheduler.Task schedule(int timeout, Scheduler.Action action) {
        if (scheduler == null) {
            scheduler = new Scheduler();
        }
        return scheduler.schedule(timeout, action);
    }

    /**
     * Suspend audio
     */
    public static void suspend() {
        // Guarded so that repeated suspends are no-ops, and resume stays paired with one suspend.
        if(!paused) {
            if(scheduler!=null){
                scheduler.pause();
            }
            for (AudioPool pool : getPools()) {
                // Only pausable pools are paused, but resume calls resume on every pool; a pool
                // that was never paused gets resume anyway.
                if (pool.isPausable()) {
                    pool.pause();
                }
            }
            paused = true;
        }
    }

    /**
     * Resume paused audio
     */
    public static void resume() {
        if(paused) {
            if(scheduler!=null){
                scheduler.resume();
            }

            for (AudioPool pool : getPools()) {
                pool.resume();
            }
            paused = false;
        }
    }

    /**
     * @return true if suspended
     */
    public static boolean isPaused(){
        return paused;
    }

    /**
     * Get pool by alias
     *
     * @param poolId name
     * @return audio pool or null
     */
    public static AudioPool getPool(String poolId) {
        return getConfig().getPool(poolId);
    }

    /**
     * Get all affected pools
     *
     * @return pools collection
     */
    public static Collection<AudioPool> getPools() {
        return getConfig().getPools();
    }

    /**
     * Mute / unmute pool by id
     *
     * @param id name
     * @param mute mute flag
     */
    public static void mutePool(String id, boolean mute) {
        AudioPool pool = getPool(id);
        if (pool != null) {
            pool.setMuted(mute);
        }
    }

    /**
     * Stop audio pool by id
     *
     * @param id name
     */
    public static void stopPool(String id) {
        AudioPool pool = getPool(id);
        if (pool != null) {
            pool.stop();
        }
    }

    /**
     * Stop all audio pools
     */
    public static void stopAll() {
        for (String poolId : getConfig().getIds()) {
            stopPool(poolId);
        }
    }

    /**
     * @return true if any pool has any active player
     */
    public static boolean hasActivePlayers() {
        for (AudioPool pool : getPools()) {
            if (pool.hasActivePlayers()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get ready sound by id
     *
     * @param name id
     * @return sound
     */
    public static Sound getSound(String name) {
        return getConfig().getSound(name);
    }

    /**
     * Register sound class by type
     *
     * @param type  sound type
     * @param clazz sound class
     */
    public static void registerSound(String type, Class<? extends Sound> clazz) {
        fSounds.register(type, clazz);
    }

    /**
     * Create sound by type
     *
     * @param type sound factory type
     * @return sound instance
     */
    public static Sound createSound(String type) {
        return fSounds.create(type);
    }

    /**
     * Create sound object
     *
     * @param cfg config (string - ref, object - config)
     * @return sound
     */
    public static Sound createAndSetupSound(JMNode cfg) {
        switch (cfg.nodeType()) {
            case OBJECT:
                JMObject<JMNode> cfgSound = JMM.toObject(cfg);
                // An object config without "type" defaults to "frame".
                String type = cfgSound.getString("type", "frame");
                Sound sound = createSound(type);
                sound.setup(cfgSound);
                return sound;

            case VALUE:
                // A text value becomes a reference to a sound by name rather than a new sound.
                return new Sound.Ref(((JMValue)cfg).asText());

            default:
                // Unsupported configs do not throw; they log and play nothing.
                logger.error("Can't create sound, use Silence. Config: " + cfg);
                return new Sound.Silence();
        }
    }

    public static Map<String, Sound> getSoundMap() {
        return getConfig().getSoundMap();
    }

    /**
     * Stop multiple sounds
     *
     * @param sounds sounds to stop
     */
    public static void stop(Sound... sounds) {
        if (sounds.length == 0) {
            return;
        }
        for (Sound sound : sounds) {
            sound.stop();
        }
    }

    /**
     * Custom pipes allow use instead of audio channels to play audio via Pipes
     * will override pipe with same id
     *
     * @param id   pipe id
     * @param pipe pipe instance
     * @see Audio#pipes
     */
    public static void registerPipe(String id, SoundPipe pipe) {
        pipes.put(id, pipe);
    }

    /**
     * @param id pipe id
     * @return SoundPipe associated with the id
     * @see Audio#registerPipe(String, SoundPipe)
     */
    @SuppressWarnings("unchecked")
    public static <T extends SoundPipe> T getPipe(String id) {
        return (T) pipes.get(id);
    }

    public static void poolReady(AudioPool.IDENTITY ident, AudioPool pool) {
        // Counts calls, not distinct pools. A pool that reports twice, or the same pool twice, can
        // reach the total early. With 3 pools, the third call fires onReady.
        readyPools++;
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.debug("Ready Pools: "+readyPools+ " Total: "+getPools().size());
        }
        // Uses >= so that calls after ready fire onReady again, but by then the list is already
        // cleared.
        if (readyPools >= getPools().size()) {
            onReady();
        }
    }

    public static void setOnReadyHandler(Runnable onReadyHandler) {
        onReady.add(onReadyHandler);
    }

    private static void onReady() {
        logger.debug("Audio pools ready");
        if (!onReady.isEmpty()) {
            for (Runnable readyHandler : onReady) {
                // Handlers are deferred rather than run inline, so they execute after this
                // notification returns.
                Project.runLater(readyHandler);
            }
            onReady.clear();
        }
    }

    /**
     * @return true if audio is active and loadable
     */
    public static boolean isLoadable() {
        return Flag.AUDIO.isActive() && loadable;
    }

    /**
     * Set loadable flag
     * @param value loadable flag
     */
    public static void setLoadable(boolean value) {
        loadable = value;
    }

    /**
     * Enable loading of audio pools
     */
    public static void load() {
        // Runs only on a false-to-true change while audio is active; repeat calls do not prepare
        // pools again.
        if (Flag.AUDIO.isActive() && !loadable) {
            loadable = true;
            logger.debug("Audio.load, prepare pools");
            for (AudioPool pool : getPools()) {
                pool.prepare();
            }
        }
    }

    public static boolean isPreloadSuspendable() {
        if (preloadSuspendable == null) {
            // A throwaway player is made only to query the capability and is disposed of right
            // away.
            MediaPlayer player = createPlayer();
            preloadSuspendable = player.isPreloadSuspendable();
            player.dispose();
        }
        return preloadSuspendable;
    }

}
