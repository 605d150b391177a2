/*
 * Turns the "sound" section of the project configuration into lookups for the sounds a spin needs:
 * win sounds by level, cycling reel spin sounds, sounds per symbol, and a stop sound for each
 * reel. Reel stop sounds are worked out for a whole spin at once. calcReelStopSounds fills a list
 * indexed by reel, which getReelStopSound then reads reel by reel, so the calculation must run
 * before those reads. Each section is optional; when one is missing, its map or list stays null
 * and its getter returns null. Free spins and turbo settings, read from SlotGame at call time,
 * choose between the groups of sounds.
 */
package com.bralevo.ngm.games.common.slot.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each map is filled once by setup in the constructor and read afterwards.
 */
public class SoundResolver implements ISoundResolver {

    /* keys are symbol payout ids */
    protected Map<Integer, ReelStopSound> reelStopSounds;
    /* keys are win sound groups: "regular", "turbo", "free_spins" */
    protected Map<String, List<Sound>> winSounds;

    protected List<Sound> spinSounds;
    /**
     * Grows by one on every getReelsSpinSound call and is taken modulo the list size to pick the
     * next sound.
     */
    protected int spinSoundCounter;
    protected Map<Integer, SymbolSound> symbolSounds;
    /**
     * When true, a slot that also holds an original symbol is counted a second time with that
     * symbol's id.
     */
    protected boolean checkOriginalSymbols;

    public SoundResolver() {
        this(SlotGame.config().isCheckOriginalSymbols());
    }

    public SoundResolver(boolean checkOriginalSymbols) {
        this.checkOriginalSymbols = checkOriginalSymbols;
        // This list must exist before any stop sound calculation; it starts empty and gets its
        // length on the first calculation.
        this.currentReelStopSounds = new ArrayList<Sound>();
        setup(Project.config());
    }

    @Override
    public void calcReelStopSounds(IDisplay display, IAnticipation anticipation) {
        // The list length is fixed at the reel count of the first call; later calls only clear the
        // entries back to null.
        int reelsCount = anticipation.getReelsCount();
        if (currentReelStopSounds.isEmpty()) {
            for (int i = 0; i < reelsCount; i++) {
                currentReelStopSounds.add(null);
            }
        } else {
            Collections.fill(currentReelStopSounds, null);
        }
        if (reelStopSounds != null && isStopSoundsAllowed()) {
            // Counters carry over from reel to reel in stop order, so a third matching symbol on a
            // later reel counts as 3 even when each reel shows only one.
            Map<Integer, Integer> counters = new HashMap<Integer, Integer>();
            Slot[] reelSlots;
            Integer prevSymbol;
            int reelIndex;
            for (int i = 0; i < reelsCount; i++) {
                reelIndex = anticipation.getReelIndex(i);
                // The smallest mapped symbol seen so far starts again for each reel, so the choice
                // of symbol is made per reel.
                prevSymbol = null;
                reelSlots = anticipation.getReelSlots(reelIndex);
                for (Slot slot : reelSlots) {
                    prevSymbol = processSymbol(prevSymbol, display.getSymbolPayoutId(slot), reelIndex, counters, anticipation);
                    if (checkOriginalSymbols && display.hasOriginalSymbol(slot)) {
                        prevSymbol = processSymbol(prevSymbol, display.getOriginalSymbolPayoutId(slot), reelIndex, counters, anticipation);
                    }
                }
                // A reel for which no symbol sound was picked falls back to the generic sound.
                fillGenericReelStopSound(reelIndex);
            }
        }
    }

    /**
     * Every mapped symbol adds to its counter, but it sets the reel's sound only when it is the
     * first mapped symbol on the reel or has a lower id than the one before it. For example, with
     * ids 3 then 1 on a reel, both set a sound and 1 wins; with ids 1 then 1, the second one only
     * counts.
     */
    protected Integer processSymbol(Integer prevSymbol, Integer symbolId, int reelIndex, Map<Integer, Integer> counters, IAnticipation anticipation) {
        ReelStopSound mapping = reelStopSounds.get(symbolId);
        if (mapping != null) {
            Integer symbolCounter = counters.get(symbolId);
            int intValue = symbolCounter != null ? symbolCounter : 0;
            counters.put(symbolId, ++intValue);
            if (prevSymbol == null || symbolId < prevSymbol) {
                prevSymbol = symbolId;
                SymbolAnticipationConfig anticipationCfg = anticipation.getConfigById(symbolId);
                // The sound is set only when the symbol has an anticipation config and its feature
                // is still possible on this reel.
                if (anticipationCfg != null && anticipation.isFeaturePossible(symbolId, reelIndex)) {
                    fillReelStopSoundById(reelIndex, intValue, mapping, anticipationCfg);
                }
            }
        }
        return prevSymbol;
    }

    protected boolean isStopSoundsAllowed() {
        // Symbol stop sounds are used when the audio system can play sounds together, or when no
        // spin sound is playing.
        return Audio.isPolyphonic() || !isReelsSpinSoundAvailable();
    }

    protected void fillGenericReelStopSound(int reelIndex) {
        // Generic stop sounds are skipped during free spins and on reels that already have a
        // symbol sound.
        if (currentReelStopSounds.get(reelIndex) == null && !SlotGame.state().isFreeSpins()) {
            // symbol id -1 holds the generic reel stop sound
            ReelStopSound genericSoundMapping = reelStopSounds.get(-1);
            if (genericSoundMapping != null) {
                // The reel index chooses from the generic list, so a list holding one sound plays
                // that sound on every reel.
                currentReelStopSounds.set(reelIndex, genericSoundMapping.getSound(reelIndex));
            }
        }
    }

    /**
     * When the counter equals the configured winning count, the win sound plays; otherwise the
     * sound at counter - 1 plays. With sounds [a, b] and a win count of 3, counters 1, 2, 3 and 4
     * give a, b, the win sound and then a, because index 3 is out of range.
     */
    protected void fillReelStopSoundById(int reelIndex, int counter, ReelStopSound mapping, SymbolAnticipationConfig symbolConfig) {
        final Sound sound = symbolConfig.getWinCount() == counter ? mapping.getWinSound() : mapping.getSound(counter - 1);
        currentReelStopSounds.set(reelIndex, sound);
    }

    /**
     * The list is indexed by reel index, and a null entry means that reel stops silently.
     */
    protected List<Sound> currentReelStopSounds;

    @Override
    public Sound getReelStopSound(int reelIndex) {
        // Out-of-range indexes return null, as does any index before the first calculation.
        return reelIndex >= 0 && reelIndex < currentReelStopSounds.size() ? currentReelStopSounds.get(reelIndex) : null;
    }

    @Override
    public Sound getWinSound(int winlevel) {
        Sound sound = null;
        // A win level of 0 means no win and yields no sound.
        if (winSounds != null && !winSounds.isEmpty() && winlevel != 0) {
            List<Sound> sounds = null;
            if (SlotGame.state().isFreeSpins()) {
                sounds = winSounds.get("free_spins");
            } else if (SlotGame.settings().isTurbo() && winlevel < WinPanel.BIG_WIN_LEVEL) {
                // in turbo mode use "turbo" sounds only for non-big wins
                sounds = winSounds.get("turbo");
            }
            // The "regular" group is the fallback when the free spins or turbo group is missing.
            if (sounds == null) {
                sounds = winSounds.get("regular");
            }
            if (sounds == null) {
                Logger.error("[SoundResolver] Cannot determine list win sounds, null is returned");
            } else {
                // Levels above the list size are clamped to the last sound, so with 3 sounds level
                // 5 takes index 2. The level must be at least 1 and the list non-empty, otherwise
                // the index is negative.
                sound = sounds.get((winlevel > sounds.size() ? sounds.size() : winlevel) - 1);
            }
        }
        return sound;
    }

    @Override
    public SymbolSound getSymbolSound(int symbolId) {
        return symbolSounds == null ? null : symbolSounds.get(symbolId);
    }

    public void setup(JMObject<JMNode> gameConfig) {
        if (gameConfig != null) {
            final JMObject<JMNode> soundConfig = gameConfig.<JMObject<JMNode>>get(Key.SOUND);
            if (soundConfig != null) {
                parseWinSounds(soundConfig);
                parseReelsSpinSounds(soundConfig);
                parseReelStopSounds(soundConfig);
                parseSymbolSounds(soundConfig);
            }
        }
    }

    /**
     * An object under win_sounds gives one list per group name; an array or single value under it
     * becomes the "regular" group.
     */
    protected void parseWinSounds(JMObject<JMNode> config) {
        if (config.contains(Key.WIN_SOUNDS)) {
            winSounds = new HashMap<String, List<Sound>>();
            if (config.isObject(Key.WIN_SOUNDS)) {
                JMObject<JMNode> obj = (JMObject<JMNode>) config.get(Key.WIN_SOUNDS);
                for (String key : obj.fields()) {
                    winSounds.put(key, getSoundList(obj, key));
                }
            } else {
                winSounds.put("regular", getSoundList(config, Key.WIN_SOUNDS));
            }
        }
    }

    /**
     * An array gives one sound per entry and a single value gives one sound; any other node gives
     * an empty list. These sounds come from Audio.getSound, whereas the other sections wrap their
     * ids in Sound.Ref.
     */
    public static List<Sound> getSoundList(JMObject<JMNode> config, String key) {
        List<Sound> sounds = new ArrayList<Sound>();
        if (config.isArray(key)) {
            JMArray<JMNode> cfgArr = (JMArray<JMNode>) config.get(key);
            for (int i = 0; i < cfgArr.size(); i++) {
                sounds.add(Audio.getSound(cfgArr.getString(i)));
            }
        } else if (config.isValue(key)) {
            sounds.add(Audio.getSound(config.getString(key)));
        }
        return sounds;
    }

    protected void parseReelsSpinSounds(JMObject<JMNode> config) {
        JMArray<JMNode> confSpinSounds = config.<JMArray<JMNode>>get(Key.REELS_SPIN_SOUNDS);
        if (confSpinSounds != null) {
            spinSounds = new ArrayList<Sound>();
            for (int i = 0; i < confSpinSounds.size(); i++) {
                spinSounds.add(new Sound.Ref(confSpinSounds.getString(i)));
            }
        }
    }

    protected void parseReelStopSounds(JMObject<JMNode> config) {
        JMArray<JMObject<JMNode>> reelStopSoundsArr = config.<JMArray<JMObject<JMNode>>>get(Key.REELS_STOP_SOUNDS);
        if (reelStopSoundsArr != null) {
            reelStopSounds = new HashMap<Integer, ReelStopSound>();
            for (int i = 0; i < reelStopSoundsArr.size(); i++) {
                JMObject<JMNode> stopSoundJson = reelStopSoundsArr.get(i);
                // The symbol id is required and so is the sound entry; a missing one stops setup
                // with a RuntimeException.
                Integer id = stopSoundJson.getInt(Key.SYMBOL_ID);
                if (id == null)
                    throw new RuntimeException("Cannot parse \"reels_stop_sounds\" section, \"symbol\" cannot be null");

                String winSoundId = stopSoundJson.getString(Key.WIN_SOUND);
                // win_sound is optional; without it, ReelStopSound.getWinSound uses the last of
                // the regular sounds.
                Sound winSound = winSoundId != null ? new Sound.Ref(winSoundId) : null;

                if (!stopSoundJson.contains("sound"))
                    throw new RuntimeException("Cannot parse \"reels_stop_sounds\" section, \"sound\" is not specified");

                List<Sound> sounds = new ArrayList<Sound>();
                if (stopSoundJson.isArray(Key.SOUND_ID)) {
                    JMArray<JMNode> soundsJson = (JMArray<JMNode>) stopSoundJson.get(Key.SOUND_ID);
                    for (int j = 0; j < soundsJson.size(); j++) {
                        sounds.add(new Sound.Ref(soundsJson.getString(j)));
                    }
                } else {
                    sounds.add(new Sound.Ref(stopSoundJson.getString(Key.SOUND_ID)));
                }
                reelStopSounds.put(id, new ReelStopSound(sounds, winSound));
            }
        }
    }

    protected void parseSymbolSounds(JMObject<JMNode> config) {
        JMArray<JMObject<JMNode>> symbolSoundsArr = config.<JMArray<JMObject<JMNode>>>get(Key.SYMBOL_SOUNDS);
        if (symbolSoundsArr != null) {
            symbolSounds = new HashMap<Integer, SymbolSound>();
            for (int i = 0; i < symbolSoundsArr.size(); i++) {
                JMObject<JMNode> specSoundJson = symbolSoundsArr.get(i);
                // Only the symbol id is required here; the spec, feature and loop sound names may
                // each be null.
                Integer id = specSoundJson.getInt(Key.SYMBOL_ID);
                if (id == null)
                    throw new RuntimeException("Cannot parse \"symbol_sounds\" section, \"symbol\" cannot be null");

                String specSound = specSoundJson.getString(Key.SPEC_SOUND);
                String featureSound = specSoundJson.getString(Key.FEATURE_SOUND);
                String loopSound = specSoundJson.getString(Key.LOOP_SOUND);
                symbolSounds.put(id, new SymbolSound(id, specSound, featureSound, loopSound));
            }
        }
    }

    @Override
    public Sound getReelsSpinSound() {
        // The spin sounds play in turn, so with 3 sounds successive calls return indexes 0, 1, 2,
        // 0.
        return isReelsSpinSoundAvailable() ? spinSounds.get(spinSoundCounter++ % spinSounds.size()) : null;
    }

    @Override
    public boolean isReelsSpinSoundAvailable() {
        // Turbo mode turns off spin sounds, which in turn lets the stop sounds play on audio that
        // cannot play sounds together.
        return spinSounds != null && !spinSounds.isEmpty() && !SlotGame.settings().isTurbo();
    }

    protected static class ReelStopSound {

        private List<Sound> sounds;
        private Sound winSound;

        public ReelStopSound(List<Sound> sounds, Sound winSound) {
            this.sounds = sounds;
            this.winSound = winSound;
        }

        /**
         * A list of one sound, or an index past the end, falls back to the first sound.
         */
        public Sound getSound(int i) {
            return sounds.size() > 1 && i < sounds.size() ? sounds.get(i) : sounds.get(0);
        }

        public Sound getWinSound() {
            return winSound != null ? winSound : sounds.get(sounds.size() - 1);
        }

    }

    /**
     * Holds the field names read from the sound section of the configuration.
     */
    public class Key {

        public static final String REELS_SPIN_SOUNDS = "reels_spin_sounds";
        public static final String REELS_STOP_SOUNDS = "reels_stop_sounds";
        public static final String SYMBOL_SOUNDS = "symbol_sounds";
        public static final String WIN_SOUNDS = "win_sounds";

        public static final String SYMBOL_ID = "symbol";
        public static final String WIN_SOUND = "win_sound";
        public static final String SOUND_ID = "sound";
        public static final String SOUND = "sound";
        public static final String SPEC_SOUND = "spec_sound";
        public static final String LOOP_SOUND = "loop_sound";
        public static final String FEATURE_SOUND = "feature_sound";

    }
}
