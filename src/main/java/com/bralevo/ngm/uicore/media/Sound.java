/*
 * Models playable sounds as an abstract base with interchangeable variants: a slice of an audio
 * pool, a group played at once, a sequence played one after another, a device vibration, a
 * reference resolved by id, and no-op sounds. The play and loop overloads lead to the abstract
 * play(cycles, handler), and a filter can veto a start first. Volume and pan live in plain fields
 * until a property is requested. After that the property takes all writes and copies each value
 * back into the fields, and subclasses react through invalidateVolume and invalidatePan. Fade
 * wraps an animation whose ticks a Frame turns into volume changes, and Frame tracks live pool
 * handles to enforce polyphony and keep playingCounter for isPlaying.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Scheduler;
import com.bralevo.ngm.uicore.platform.device.features.Vibration;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Filter;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Sound {

    /**
     * Accepts a sound only when its pool has no active players, so a start can be skipped while
     * anything in that pool is sounding.
     */
    public static Filter<Sound> IF_POOL_INACTIVE = new Filter<Sound>() {
        @Override
        public boolean accept(Sound item) {
            return !item.isPoolActive();
        }
    };

    /**
     * Accepts when canPlay() holds; the base class returns true, so this passes any sound whose
     * class keeps the base canPlay.
     */
    public static Filter<Sound> IF_POOL_FREE = new Filter<Sound>() {
        @Override
        public boolean accept(Sound item) {
            return item.canPlay();
        }
    };

    /**
     * Filter for skipping Sound if its pool has already looped sound playing.
     */
    public static Filter<Sound> IF_POOL_HASNTLOOPS = new Filter<Sound>() {
        @Override
        public boolean accept(Sound item) {
            return !item.isPoolHasLoops();
        }
    };

    /**
     * Ignores the sound passed in and accepts only when Audio reports no active players at all.
     */
    public static Filter<Sound> IF_SILENCE = new Filter<Sound>() {
        @Override
        public boolean accept(Sound item) {
            return !Audio.hasActivePlayers();
        }
    };

    protected static final Log logger = Logger.getLogger(Sound.class);

    private String id;
    /**
     * Upper bound on overlapping playbacks that Frame enforces: with the default of 3, starting a
     * fourth copy stops and drops the oldest handle.
     */
    protected int polyphony = 3;
    /**
     * Number of running playbacks, raised on start and resume and lowered on pause, stop and
     * complete by Frame's play handler; isPlaying is true while it is above zero.
     */
    protected int playingCounter = 0;

    /**
     * Created lazily; while null, the plain _volume and _pan fields are the only storage.
     */
    private FloatProperty pan;
    private FloatProperty volume;
    /**
     * Backing values read by getVolume and getPan in both modes; the defaults are full volume and
     * centred pan.
     */
    private float _volume = 1;
    private float _pan = 0;

    // === common methods ===

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Defers play(cycles, handler) through the audio scheduler. A delay of zero or below is raised
     * to 1, so schedule(0, ...) and schedule(-5, ...) both pass 1. Cancelling the returned task
     * stops this sound.
     */
    public Scheduler.Task schedule(final int when, final int cycles, final SoundHandler handler) {
        final Sound sound = this;
        return Audio.schedule(when <= 0 ? 1 : when, new Scheduler.Action() {
            @Override
            public void cancel(Scheduler.Task owner) {
                sound.stop();
            }

            @Override
            public void run(Scheduler.Task owner) {
                sound.play(cycles, handler);
            }
        });
    }

    /**
     * Start a playback of this sound
     * @return true if sound was launched.
     */
    public boolean play(Filter<Sound> condition, SoundHandler handler) {
        // The condition is checked first and short-circuits, so a rejected sound is never started
        // and the call reports false.
        return condition.accept(this) && play(handler);
    }

    public boolean play(Filter<Sound> condition) {
        return play(condition, null);
    }

    public boolean play() {
        return play((SoundHandler) null);
    }

    public boolean play(SoundHandler handler) {
        return play(1, handler);
    }

    public boolean loop(Filter<Sound> condition, SoundHandler handler) {
        return condition.accept(this) && loop(handler);
    }

    public boolean loop(SoundHandler handler) {
        // A cycle count of -1 is the value every loop overload passes down to request looping.
        return play(-1, handler);
    }

    public boolean loop() {
        return loop(null);
    }

    /**
     * Has no effect and returns nothing.
     */
    @Deprecated
    public void isLooped(){
    }

    /**
     * The base class ignores the fade and plays at the current volume; Frame overrides this to
     * ramp volume while starting.
     */
    public boolean play(Fade fade) {
        return play();
    }

    public boolean play(Fade fade, SoundHandler handler) {
        return play(handler);
    }

    /**
     * Here the fade animation only runs: the handler argument is not attached and no volume
     * changes. Frame overrides this to feed each tick into setVolume.
     */
    public void fade(Fade fade, Fade.Handler handler) {
        fade.start();
    }

    public void fade(Fade fade) {
        fade(fade, null);
    }


    /**
     * The base class stops at once without fading; Frame and Ref override this.
     */
    public void stop(Fade fade) {
        stop();
    }

    /**
     * Plays this sound and sound2 in turn, starting the next one when the current one
     * is within the crossing time of its end, optionally with cross fade.
     * @param sound2 sound file
     * @param cross by how much time cross?
     * @param fade is using fade?
     */
    public void loopWithCrossing(Sound sound2, int cross, boolean fade){
        // Starts the alternation from this sound; nothing happens if this sound is already
        // playing.
        playFirstSound(sound2, cross, fade);
    }

    /**
     * Plays this sound once, and when the remaining time falls within the crossing window it fades
     * this sound out and starts sound2. playSecondSound does the mirror step, so the two keep
     * handing over to each other. Example: duration 4000 and cross 500 trigger the handover once
     * the position reaches 3500.
     */
    private void playFirstSound(final Sound sound2, final int cross, final boolean fade){
        if(!isPlaying()){
            play(new SoundHandler() {
                // Guards the handover so it fires once per playback, because onTick keeps matching
                // the window on every tick until the end; onStart clears it for the next round.
                boolean FF = false;
                @Override
                public void onStart(Sound caller) {
                    FF = false;
                    super.onStart(caller);
                    crossFadeIn(caller, fade, cross);
                }

                @Override
                public void onTick(Sound caller, int elapsed) {
                    super.onTick(caller, elapsed);
                    if (caller.getDuration() - getPosition() <= cross) {
                        if(!FF){
                            crossFadeOut(caller, fade, cross);
                            // Skipped inside playSecondSound if sound2 is already playing, which
                            // keeps at most one chained instance of it in flight.
                            playSecondSound(sound2, cross, fade);
                            FF = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Mirror of playFirstSound for sound2; when its window is reached it calls playFirstSound,
     * which plays this outer sound again.
     */
    private void playSecondSound(final Sound sound2, final int cross, final boolean fade){
        if(!sound2.isPlaying()) {
            sound2.play(new SoundHandler() {
                boolean FF = false;
                @Override
                public void onStart(Sound caller) {
                    FF = false;
                    super.onStart(caller);
                    crossFadeIn(caller, fade, cross);
                }

                @Override
                public void onTick(Sound caller, int elapsed) {
                    super.onTick(caller, elapsed);
                    if (caller.getDuration() - getPosition() <= cross) {
                        if(!FF) {
                            crossFadeOut(caller, fade, cross);
                            playFirstSound(sound2, cross, fade);
                            FF = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * With fade off the handover is a hard start of the next sound, while the outgoing one keeps
     * its volume until it ends by itself.
     */
    private void crossFadeOut(Sound caller, boolean fade, int time){
        if(fade){
            caller.fade(Fade.OUT(time, Interpolator.EASE_OUT));
        }
    }

    /**
     * Fade-in ramps from 0 to 1 over the crossing time with the same ease-out curve, so with
     * fading on the two sounds overlap for cross units.
     */
    private void crossFadeIn(Sound caller, boolean fade, int time){
        if(fade){
            caller.fade(Fade.IN(time, Interpolator.EASE_OUT));
        }
    }

    public abstract void stop();

    public abstract void stopPool();

    public abstract boolean isPoolActive();

    public abstract int getDuration();

    /**
     * Plain multiplication, e.g. 1200 per cycle with 3 repeats gives 3600; a repeat count of -1
     * yields a negative value.
     */
    public int getDuration(int repeats) {
        return getDuration() * repeats;
    }

    /**
     * True in the base class; IF_POOL_FREE relies on it.
     */
    public boolean canPlay() {
        return true;
    }

    public boolean isPlaying() {
        return playingCounter > 0;
    }

    public abstract boolean play(int cycles, SoundHandler handler);

    public abstract boolean isPoolHasLoops();

    public int playingCounter() {
        return playingCounter;
    }

    /**
     * Hook for applying a config object; the base reads nothing, and subclasses call super before
     * reading their own keys.
     */
    public void setup(JMObject<JMNode> cfg) {

    }

    // === 'volume' and 'pan' properties and methods ===

    public FloatProperty volumeProperty() {
        // Created on first request from the current _volume; from then on setVolume goes through
        // the property.
        if (volume == null) {
            volume = new FloatProperty(_volume) {
                @Override
                protected void updateValue(float newVolume) {
                    // Clamps each incoming value to [0,1] before the property stores it.
                    super.updateValue(checkVolume(newVolume));
                }

                @Override
                protected void invalidate() {
                    // Copies the stored value back into _volume before notifying, so getVolume and
                    // invalidateVolume see the new level.
                    _volume = getValue();
                    super.invalidate();
                    invalidateVolume();
                }
            };
        }
        return volume;
    }

    /**
     * Without a property the change test runs on the raw value before clamping: with _volume at 1,
     * setVolume(1.5) still clamps to 1 and calls invalidateVolume.
     */
    public void setVolume(float value) {
        if (volume == null) {
            if (value != _volume) {
                _volume = checkVolume(value);
                invalidateVolume();
            }
        }
        else {
            volume.setValue(value);
        }
    }

    public float getVolume() {
        return _volume;
    }

    /**
     * Out-of-range input logs a warning and is clamped, e.g. 1.4 becomes 1 and -0.2 becomes 0;
     * in-range values pass unchanged.
     */
    private float checkVolume(float newVolume) {
        if (newVolume < 0 || newVolume > 1) {
            logger.warn("Volume value should be in range [0,1]: " + newVolume + " given");
            newVolume = Math.max(0, Math.min(1, newVolume)); //clamp
        }
        return newVolume;
    }

    /**
     * Called after each volume write; empty here so subclasses can push the level to a player.
     */
    protected void invalidateVolume() {

    }

    /**
     * Same lazy pattern as volumeProperty but without clamping, so any float pan value is stored.
     */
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

    /**
     * Unlike setVolume, no range check is applied to pan.
     */
    public void setPan(float value) {
        if (pan == null) {
            if (_pan != value) {
                _pan = value;
                invalidatePan();
            }
        }
        else {
            pan.setValue(value);
        }
    }

    public float getPan() {
        return _pan;
    }

    protected void invalidatePan() {

    }

    // === special purpose classes ===

    public static class Fade {

        /**
         * Callbacks a Fade drives: onTick receives each interpolated value, and onStart and onEnd
         * bracket the run; the defaults do nothing.
         */
        public static class Handler {

            public void onTick(float value) {

            }

            public void onStart() {
            }

            public void onEnd() {
            }
        }

        /**
         * startValue and endValue bound the interpolated value and duration sets its length.
         * startValue is package-visible because Frame.play(Fade) presets the volume to it.
         */
        private Animation animation;
        private boolean isPlaying;
        /**
         * Read at each animation callback rather than captured, so a handler set by setFadeHandler
         * after construction still receives the ticks.
         */
        private Handler handler = new Handler();
        float startValue, endValue, duration;
        private Interpolator interpolator;

        /**
         * Builds the animation at once, so start() can be called right after a factory method
         * returns.
         */
        private Fade(float startValue, float endValue, float duration, Interpolator interpolator) {
            this.startValue = startValue;
            this.endValue = endValue;
            this.duration = duration;
            this.interpolator = interpolator;
            createAnimation();
        }

        private void createAnimation(){
            // Interpolates from startValue to endValue over duration with the chosen curve and
            // forwards each value to whatever handler is current.
            animation = new Animation.One(new Animation.Value() {
                @Override
                public void set(float value) {
                    handler.onTick(value);
                }
            }).using(interpolator).from(startValue).to(endValue).in(duration);
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    handler.onStart();
                    isPlaying = true;
                }

                @Override
                public void onEnd() {
                    // The handler's onEnd runs before isPlaying clears, so a setInterpolator call
                    // made from that onEnd is still refused.
                    handler.onEnd();
                    super.onEnd();
                    isPlaying = false;
                }
            });
        }

        private Fade(float startValue, float endValue, float duration) {
            this(startValue, endValue, duration, Interpolator.LINEAR);
        }

        /**
         * Rebuilding replaces the animation, so it is refused while a run is in progress; an
         * interpolator set while idle takes effect on the next start.
         */
        public void setInterpolator(Interpolator interpolator) {
            if(!isPlaying) {
                this.interpolator = interpolator;
                createAnimation();
            } else {
                logger.warn("Fade is currently in progress, you can't change interpolator on the go");
            }
        }

        public void setFadeHandler(Handler h) {
            handler = h;
        }

        public void start() {
            animation.start();
        }

        public void stop() {
            animation.stop();
        }

        /**
         * IN ramps 0 to 1 and OUT ramps 1 to 0; the overloads without an interpolator use LINEAR.
         */
        public static Fade IN(float duration) {
            return new Fade(0, 1, duration);
        }

        public static Fade OUT(float duration) {
            return new Fade(1, 0, duration);
        }

        /**
         * Takes arbitrary bounds; when driven through Frame.fade, values outside [0,1] are clamped
         * by the volume check.
         */
        public static Fade CUSTOM(float from, float to, float duration) {
            return new Fade(from, to, duration);
        }

        public static Fade IN(float duration, Interpolator interpolator) {
            return new Fade(0, 1, duration, interpolator);
        }

        public static Fade OUT(float duration, Interpolator interpolator) {
            return new Fade(1, 0, duration, interpolator);
        }

        public static Fade CUSTOM(float from, float to, float duration, Interpolator interpolator) {
            return new Fade(from, to, duration, interpolator);
        }
    }

    // === the empty sound ===

    public static class Silence extends Sound {

        /**
         * Silence reports completion at once and returns true, so a Sequence moves past it and Ref
         * can fall back to it; its duration is 0 and it reports no pool activity or loops.
         */
        @Override
        public boolean play(int cycles, SoundHandler handler) {
            if (handler != null) {
                handler.onComplete(this);
            }
            return true;
        }

        @Override
        public boolean isPoolHasLoops() {
            return false;
        }

        @Override
        public void stop() {
        }

        @Override
        public void stopPool() {
        }

        @Override
        public boolean isPoolActive() {
            return false;
        }

        @Override
        public int getDuration() {
            return 0;
        }
    }

    // === group of sounds ===

    public static class Group extends Sound {

        /**
         * Group starts all members at once, each through its own no-argument play, and returns
         * true; the cycles and handler arguments are not passed on.
         */
        private List<Sound> sounds = new ArrayList<Sound>();

        public Group() {
        }

        public Group(Sound... sounds) {
            add(sounds);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            // Each entry of the content array is built through Audio.createAndSetupSound and
            // appended in order.
            if (cfg.contains("content")) {
                JMArray<JMNode> cont = JMM.toArray(cfg.get("content"));
                for (JMNode cfgSound : cont) {
                    add(Audio.createAndSetupSound(cfgSound));
                }
            }
        }

        /**
         * Appends without de-duplication, so a sound added twice is started twice by play.
         */
        public void add(Sound ... sounds) {
            this.sounds.addAll(Arrays.asList(sounds));
        }

        /**
         * Replaces the whole membership with the given items.
         */
        public void set(Iterable<? extends Sound> soundList) {
            sounds.clear();
            for (Sound s : soundList) {
                sounds.add(s);
            }
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            for (Sound s : sounds) {
                s.play();
            }
            return true;
        }

        @Override
        public void stop() {
            for (Sound s : sounds) {
                s.stop();
            }
        }

        @Override
        public void stopPool() {
            for (Sound s : sounds) {
                s.stopPool();
            }
        }

        @Override
        public int getDuration() {
            // The group lasts as long as its longest member, e.g. members of 300 and 800 give 800;
            // an empty group gives 0.
            int duration = 0;
            for (Sound s : sounds) {
                duration = Math.max(duration, s.getDuration());
            }
            return duration;
        }

        @Override
        public boolean isPoolActive() {
            // Active if any member's pool is active; an empty group reports false.
            for (Sound s : sounds) {
                if(s.isPoolActive()){
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isPoolHasLoops() {
            for (Sound s : sounds) {
                if(s.isPoolHasLoops()){
                    return true;
                }
            }
            return false;
        }

    }

    // === sequence of sounds ===

    public static class Sequence extends Sound {

        /**
         * Sequence plays its members one after another through a ChainHandler built on each play
         * call.
         */
        Sound current;
        List<Sound> sounds = new ArrayList<Sound>();

        public Sequence() {
        }

        public Sequence(Sound ... sounds) {
            add(sounds);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            // Same content handling as Group: entries are built in order and appended, so their
            // order is the playing order.
            if (cfg.contains("content")) {
                JMArray<JMNode> cont = JMM.toArray(cfg.get("content"));
                for (JMNode cfgSound : cont) {
                    add(Audio.createAndSetupSound(cfgSound));
                }
            }
        }

        public void add(Sound... sounds) {
            this.sounds.addAll(Arrays.asList(sounds));
        }

        public void set(Iterable<? extends Sound> soundList) {
            sounds.clear();
            for (Sound s : soundList) {
                sounds.add(s);
            }
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            // Each call makes a fresh ChainHandler over a copy of the list, so adding or replacing
            // members mid-play does not change the running chain. Each member plays once; the
            // requested cycles are not applied.
            ChainHandler chain = new ChainHandler(sounds, handler);
            return chain.play();
        }

        @Override
        public void stop() {
            for (Sound s : sounds) {
                s.stop();
            }
        }

        @Override
        public void stopPool() {
            for (Sound s : sounds) {
                s.stopPool();
            }
        }

        @Override
        public int getDuration() {
            // The total is the sum of the members, e.g. 300 + 800 gives 1100; an empty sequence
            // gives 0.
            int duration = 0;
            for (Sound s : sounds) {
                duration += s.getDuration();
            }
            return duration;
        }

        @Override
        public boolean isPoolActive() {
            for (Sound s : sounds) {
                if (s.isPoolActive()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isPoolHasLoops() {
            for (Sound s : sounds) {
                if(s.isPoolHasLoops()){
                    return true;
                }
            }
            return false;
        }

        /**
         * Proxy handler that walks the copied list: every event of the current member is forwarded
         * to the outer handler, and each onComplete starts the next member until the list is used
         * up.
         */
        static class ChainHandler extends SoundHandler.Proxy {

            /**
             * Index of the member now playing; it only grows.
             */
            int idx = 0;
            List<Sound> sounds;

            ChainHandler(Collection<Sound> sounds, SoundHandler next) {
                super(next);
                this.sounds = new ArrayList<Sound>(sounds);
            }

            /**
             * Needs at least one member, since get(0) throws IndexOutOfBoundsException on an empty
             * list; it reports true whatever the first play returns.
             */
            boolean play() {
                sounds.get(0).play(1, this);
                return true;
            }

            void playNext() {
                // After the last member idx passes the size and nothing more starts; the outer
                // handler has already seen the final onComplete through super.
                idx++;
                if (idx < sounds.size()) {
                    sounds.get(idx).play(1, this);
                }
            }

            @Override
            public void onStart(Sound caller) {
                super.onStart(caller);
            }

            @Override
            public void onRepeat(Sound caller, int remain) {
                super.onRepeat(caller, remain);
            }

            @Override
            public void onStop(Sound caller) {
                super.onStop(caller);
            }

            @Override
            public void onComplete(Sound caller) {
                // Forwarding comes first, so the outer handler sees each member's completion
                // before the next member starts.
                super.onComplete(caller);
                playNext();
            }

            @Override
            public void onEnd(Sound caller) {
                super.onEnd(caller);
            }

            @Override
            public void onPause(Sound caller) {
                super.onPause(caller);
            }

            @Override
            public void onResume(Sound caller) {
                super.onResume(caller);
            }
        }

    }

    // === single audio frame ===

    public static class Frame extends Sound {

        /**
         * Frame plays one slice of a pool, given by start and duration, through the pool's handle
         * API. It shapes volume over time with an optional keyframe controller and caps overlap at
         * polyphony.
         */
        private float initialVolume;
        /**
         * Keyframe controller; when present, its value for the playback fraction scales the base
         * volume.
         */
        private ParamsController pc;
        private AudioPool pool;
        private int start;
        /**
         * -1 until a frame length is set through the constructor, setFrame or setup.
         */
        private int duration = -1;
        /**
         * Handles of this frame's current playbacks, oldest first, so removing index 0 drops the
         * oldest.
         */
        private List<AudioPool.Handle> handles = new IdentityArrayList<AudioPool.Handle>();
        /**
         * Hint passed to the pool on every play; SKIP unless the mono key sets another value.
         */
        private AudioPipe.Hint hint = AudioPipe.Hint.SKIP;

        public Frame() {
        }

        public Frame(AudioPool pool, int start, int duration) {
            setPool(pool);
            setFrame(start, duration);
        }

        /**
         * position is a fraction of the frame: with the controller giving 0.8 and a volume of 0.5,
         * the player gets 0.4. Without a controller the base volume is used as is.
         */
        protected float getVolume(float position) {
            return pc != null ? pc.getVolume(position) * getVolume() : getVolume();
        }

        private void setParamsController(JMObject<JMNode> cfg){
            pc = new ParamsController(cfg);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            if (cfg.contains("mono")) {
                setHint(JMM.enumVal(cfg.getValue("mono"), AudioPipe.Hint.class, AudioPipe.Hint.SKIP));
            }
            // Falls back to the pool named "sfx" when none is configured. The pool must be set
            // before the frame key is read, since a named frame is looked up in it.
            if (cfg.contains("pool")) {
                AudioPool pool = Audio.getPool(cfg.getString("pool"));
                setPool(pool);
            } else {
                setPool(Audio.getPool("sfx"));
            }
            if (cfg.contains("frame")) {
                // An array is read as [start, duration]; a single value names a frame already
                // defined in the pool, whose start and duration are copied.
                if (JMHelper.isArray(cfg.get("frame"))) {
                    final int[] f = JMM.intArray(cfg.get("frame"));
                    setFrame(f[0], f[1]);
                }
                if (JMHelper.isValue(cfg.get("frame"))) {
                    final Frame proto = getPool().getFrame(cfg.getString("frame"));
                    setFrame(proto.getStart(), proto.getDuration());
                }
            }
            if (cfg.contains("volume")) {
                setVolume(cfg.getFloat("volume"));
            }
            if (cfg.contains("pan")) {
                setPan(cfg.getFloat("pan"));
            }
            if(cfg.contains("keyframes")){
                setParamsController((JMObject)cfg.get("keyframes"));
            }
            // Taken after the volume key is applied, so stop(Fade) can restore this level once a
            // fade-out has driven volume to its end value.
            initialVolume = getVolume();
        }

        public AudioPool getPool() {
            return pool;
        }

        public void setPool(AudioPool pool) {
            this.pool = pool;
        }

        public AudioPipe.Hint getHint() {
            return hint;
        }

        public void setHint(AudioPipe.Hint hint) {
            this.hint = hint;
        }

        @Override
        public boolean isPoolActive() {
            // Pool-wide check: any playback in the same pool counts, not just this frame's.
            return getPool().hasActivePlayers();
        }

        @Override
        public boolean isPoolHasLoops() {
            return getPool().hasLoops();
        }

        public void setFrame(int start, int duration) {
            this.start = start;
            this.duration = duration;
        }

        public int getStart() {
            return start;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public boolean play(final Fade fade) {
            return play(fade, null);
        }

        /**
         * Playback starts from the fade's onStart, after the volume is set to the fade's start
         * value, so a fade-in begins from that value rather than the previous level. The call
         * returns true whether or not the pool accepts the play.
         */
        @Override
        public boolean play(final Fade fade, final SoundHandler handler) {
            fade(fade, new Fade.Handler() {
                @Override
                public void onStart() {
                    setVolume(fade.startValue);
                    if (handler != null)
                        play(handler); else
                        play();
                }
            });
            return true;
        }

        @Override
        public void stop(final Fade fade) {
            // Stopping waits for the fade's end, then the volume returns to initialVolume so the
            // next play is not left at the faded level.
            fade(fade, new Fade.Handler() {
                @Override
                public void onEnd() {
                    stop();
                    setVolume(initialVolume);
                }
            });
        }

        @Override
        public void fade(final Fade fade, final Fade.Handler handler) {

            // Replaces any handler already on the fade. Each tick becomes a setVolume call, which
            // clamps the value, and running players pick it up on their next onTick.
            fade.setFadeHandler(new Fade.Handler() {
                @Override
                public void onStart() {
                    if (handler != null) handler.onStart();
                }

                @Override
                public void onTick(float value) {
                    setVolume(value);
                    if (handler != null) handler.onTick(value);
                }

                @Override
                public void onEnd() {
                    if (handler != null) handler.onEnd();
                }
            });
            fade.start();
        }

        @Override
        public boolean play(int cycles, final SoundHandler handler) {
            // Uses the frame's own duration; the three-argument play allows a different span.
            return play(getDuration(), cycles, handler);
        }

        public boolean play(final int duration, final int cycles, final SoundHandler handler) {

            // The start offset comes from the caller's handler. An offset at or past the span is
            // logged and reset to 0, e.g. offset 1500 on a 1000 span plays from the start.
            int offset = 0;
            if(handler != null) {
                offset = handler.getOffset();
            }
            if(offset >= duration){
                logger.warn("Offset " + offset + " is bigger than duration of sound [" + getId() + "] and will be reset to 0");
                offset = 0;
            }
            AudioHandler<AudioPool.Handle> playHandler = getPlayHandler(duration, handler);
            playHandler.setOffset(offset);
            // True only when the pool returned a handle; the callbacks below then drive the
            // frame's state.
            AudioPool.Handle handle = getPool().play(getHint(), getStart(), duration, cycles, playHandler);
            return handle != null;
        }

        protected List<AudioPool.Handle> getHandles() {
            return handles;
        }

        protected AudioHandler<AudioPool.Handle> getPlayHandler(final int duration, final SoundHandler<Sound> handler) {

            // handles and frame are captured so every callback reports this frame, whichever
            // handle fires.
            final List<AudioPool.Handle> handles = getHandles();
            final Frame frame = this;

            return new AudioHandler<AudioPool.Handle>() {

                @Override
                public void onStart(AudioPool.Handle caller) {
                    super.onStart(caller);
                    // The level is set in onStart and refreshed on each tick from the playback
                    // fraction, so keyframes follow the position.
                    float v = getVolume((float) getPosition() / duration);
                    AudioPool.PlayerManager pMgr = caller.getPlayerManger();
                    pMgr.setVolume(v);
                    pMgr.setPan(getPan());
                    // drop the oldest handle once polyphony limit is reached
                    if (handles.size() >= polyphony) handles.remove(0).stop();
                    handles.add(caller);
                    if (handler != null) handler.onStart(frame);
                    // Counting up here and on resume, and down on pause, stop and complete, keeps
                    // isPlaying true while any handle runs unpaused.
                    playingCounter++;
                }

                @Override
                public void onTick(AudioPool.Handle caller, int elapsed) {
                    super.onTick(caller, elapsed);
                    AudioPool.PlayerManager pMgr = caller.getPlayerManger();
                    // Without a player manager the level update is skipped, but the tick is still
                    // forwarded.
                    if (pMgr != null) {
                        float v = getVolume((float) getPosition() / duration);
                        pMgr.setVolume(v);
                        pMgr.setPan(getPan());
                    }
                    if(handler != null) {
                        handler.onTick(frame, elapsed);
                    }
                }

                @Override
                public void onRepeat(AudioPool.Handle caller, int remain) {
                    super.onRepeat(caller, remain);
                    if (handler != null) handler.onRepeat(frame, remain);
                }

                @Override
                public void onPause(AudioPool.Handle caller) {
                    if (handler != null) handler.onPause(frame);
                    super.onPause(caller);
                    playingCounter--;
                }

                @Override
                public void onStop(AudioPool.Handle caller) {
                    if (handler != null) handler.onStop(frame);
                    // Removal happens on stop and complete so the polyphony list holds only live
                    // handles; pause leaves the handle in the list.
                    handles.remove(caller);
                    super.onStop(caller);
                    playingCounter--;
                }

                @Override
                public void onComplete(AudioPool.Handle caller) {
                    if (handler != null) handler.onComplete(frame);
                    handles.remove(caller);
                    super.onComplete(caller);
                    playingCounter--;
                }

                @Override
                public void onResume(AudioPool.Handle caller) {
                    super.onResume(caller);
                    if (handler != null) handler.onResume(frame);
                    playingCounter++;
                }

            };
        }

        @Override
        public void stop() {
            // Iterates a copy because each stop can fire onStop, which removes the handle from the
            // live list.
            List<AudioPool.Handle> h = new ArrayList<AudioPool.Handle>(handles);
            for (int i = 0, size = h.size(); i < size; i++) h.get(i).stop();
        }

        @Override
        public void stopPool() {
            // Unlike stop, this acts on the pool itself rather than on this frame's handles.
            getPool().stop();
        }

        @Override
        public String toString() {
            return Reflection.simpleName(this) + " {polyphony=" + polyphony + ", frame=[" + getStart() + "," + getDuration() + "]" +
                    ", volume=" + getVolume() + ", pan=" + getPan() + ", pool=" + getPool() + "}";
        }
    }

    /**
     * Vibrate sends a pattern of durations to the device vibration feature. Its duration is the
     * pattern's sum, e.g. {100, 50, 200} gives 350, and the no-argument constructor uses a single
     * 100.
     */
    public static class Vibrate extends Sound {

        private int duration;
        private int[] pattern;

        public Vibrate(int... pattern) {
            setPattern(pattern);
        }

        public Vibrate() {
            this(100);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            if (cfg.contains("pattern")) {
                // The pattern key replaces the constructor's pattern and recomputes the duration.
                setPattern(JMM.intArray(cfg.get("pattern")));
            }
        }

        public void setPattern(int[] pattern) {
            this.pattern = pattern;
            duration = 0;
            for (int item : pattern) duration += item;
        }

        /**
         * cycles and handler are not used, no handler callbacks fire, and the call reports false.
         */
        @Override
        public boolean play(int cycles, SoundHandler handler) {
            Device.getFeature(Vibration.class).vibrate(pattern);
            return false;
        }

        @Override
        public void stop() {
            Device.getFeature(Vibration.class).stop();
        }

        /**
         * With no pool involved, stopPool does the same as stop.
         */
        @Override
        public void stopPool() {
            Device.getFeature(Vibration.class).stop();
        }

        @Override
        public boolean isPoolHasLoops() {
            return false;
        }

        @Override
        public boolean isPoolActive() {
            return false;
        }

        @Override
        public int getDuration() {
            return duration;
        }
    }

    /**
     * Ref stands in for a sound looked up by id in Audio, resolved on first use and cached;
     * playback, volume and pan calls go to the resolved sound.
     */
    public static class Ref extends Sound {

        /**
         * Separate from the base class id field, which is private; getId and setId are overridden
         * to use this one.
         */
        private String id;
        private Sound real;

        public Ref() {

        }

        public Ref(String id) {
            setId(id);
        }

        @Override
        public void setup(JMObject<JMNode> cfg) {
            super.setup(cfg);
            // The sound key holds the id to resolve; setting it drops any cached target.
            if (cfg.contains("sound")) {
                setId(cfg.getString("sound"));
            }
        }

        public Sound getReal() {
            // A null id or an unknown id logs a warning and caches a Silence, so calls through the
            // reference still complete. The lookup is not retried until the id changes or reset is
            // called.
            if (real == null) {
                if (getId() == null) {
                    logger.warn("Sound reference with null id, use Sound.Silence");
                    real = new Silence();
                } else {
                    real = Audio.getSound(getId());
                    if (real == null) {
                        logger.warn("Sound with id '" + getId() + "' not found, use Sound.Silence");
                        real = new Silence();
                    }
                }
            }
            return real;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setId(String id) {
            // Null-safe change test: the cache is dropped only when the id really changes, so
            // setting the same id keeps the resolved sound.
            if (id == null ? this.id != null : !id.equals(this.id)) {
                this.id = id;
                real = null;
            }
        }

        @Override
        public int getDuration() {
            return getReal().getDuration();
        }

        @Override
        public boolean isPoolHasLoops() {
            return getReal().isPoolHasLoops();
        }

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            return getReal().play(cycles, handler);
        }

        @Override
        public void stop() {
            getReal().stop();
        }

        @Override
        public void stop(Fade fade) {
            getReal().stop(fade);
        }

        @Override
        public void stopPool() {
            getReal().stopPool();
        }

        @Override
        public boolean isPoolActive() {
            return getReal().isPoolActive();
        }

        @Override
        public String toString() {
            // Printing resolves the reference, so it can log a missing-id warning as a side
            // effect.
            return Reflection.simpleName(this) + " {id='" + getId() + "', real=" + getReal() + "}";
        }

        /**
         * Forces the next call to look the id up again.
         */
        public void reset() {
            real = null;
        }

        // === volume and pan ===

        @Override
        public FloatProperty volumeProperty() {
            // Volume and pan are read and written on the resolved sound, so this object's own
            // volume and pan fields stay at their defaults.
            return getReal().volumeProperty();
        }

        @Override
        public float getVolume() {
            return getReal().getVolume();
        }

        @Override
        public void setVolume(float volume) {
            getReal().setVolume(volume);
        }

        @Override
        public FloatProperty panProperty() {
            return getReal().panProperty();
        }

        @Override
        public float getPan() {
            return getReal().getPan();
        }

        @Override
        public void setPan(float pan) {
            getReal().setPan(pan);
        }

        // === delegated getters ===

        @Override
        public boolean isPlaying() {
            // Delegates because this reference's own playingCounter is never changed; isPlaying
            // reflects the resolved sound's counter.
            return getReal().isPlaying();
        }
    }

    /**
     * Melody does nothing on any call: play reports false, the duration is 0, and it reports no
     * pool activity or loops.
     */
    public static class Melody extends Sound{

        @Override
        public boolean play(int cycles, SoundHandler handler) {
            return false;
        }

        @Override
        public void stop() {
        }

        @Override
        public void stopPool() {
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public boolean isPoolActive() {
            return false;
        }

        @Override
        public boolean isPoolHasLoops() {
            return false;
        }
    }
}
