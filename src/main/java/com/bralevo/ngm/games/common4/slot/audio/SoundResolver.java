/*
 * Reads the game config's "sound" section into lookup tables when the object is built, then
 * answers sound queries during play. Before the reels stop, calcReelStopSounds picks one sound per
 * reel. It chooses the stop table for the current mode and walks each reel's slots, so a mapped
 * symbol's running count selects either a numbered sound or a win sound. If no symbol sound is
 * chosen, a reel falls back to a lose sound when an anticipation ended without a possible feature,
 * and then to the generic entry stored under id -1. getReelStopSound returns these picks by reel
 * index, so it has to follow calcReelStopSounds for the current spin.
 */
package com.bralevo.ngm.games.common4.slot.audio;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common4.slot.model.config.SymbolAnticipationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundResolver implements ISoundResolver {

    /**
     * Win sound lists keyed by mode name ("regular", "turbo", "free-spins"); each list is indexed
     * by win level minus one.
     */
    protected Map<String, List<Sound>> winSounds;
    protected List<Sound> spinSounds;
    /**
     * Grows by one on each getReelsSpinSound call and is reduced modulo the list size when read.
     */
    protected int spinSoundCounter;
    /**
     * Stop tables per mode name, set only when the config section is an object; reelStopSounds
     * then points at one of its values.
     */
    protected Map<String, Map<Integer, ReelStopSound>> reelStopSoundMap;
    /**
     * Active stop table keyed by symbol payout id, with -1 holding the generic reel stop sound.
     */
    protected Map<Integer, ReelStopSound> reelStopSounds;
    protected Map<Integer, SymbolSound> symbolSounds;
    /**
     * One entry per reel, filled by calcReelStopSounds; a null entry means that reel has no stop
     * sound.
     */
    protected List<Sound> currentReelStopSounds = new ArrayList<>();

    /**
     * Field names read by the parse methods; SOUND_ID and SOUND hold the same string.
     */
    public class Key {
        public static final String REELS_SPIN_SOUNDS = "reels_spin_sounds";
        public static final String SOUND_ID = "sound";
        public static final String WIN_SOUNDS = "win_sounds";
        public static final String REELS_STOP_SOUNDS = "reels_stop_sounds";
        public static final String SYMBOL_ID = "symbol";
        public static final String WIN_SOUND = "win_sound";
        public static final String ANTICIPATION = "anticipation";
        public static final String LOSE_SOUND = "lose";
        public static final String SYMBOL_SOUNDS = "symbol_sounds";
        public static final String SPEC_SOUND = "spec_sound";
        public static final String FEATURE_SOUND = "feature_sound";
        public static final String LOOP_SOUND = "loop_sound";
        public static final String SOUND = "sound";
    }

    /**
     * One parsed reels_stop_sounds entry: numbered sounds chosen by symbol count, plus optional
     * win, anticipation and lose sounds.
     */
    protected static class ReelStopSound {

        private List<Sound> sounds;
        private Sound winSound;
        private Sound anticipation;
        private Sound loseSound;

        public ReelStopSound(List<Sound> sounds, Sound winSound, Sound anticipation, Sound loseSound) {
            this.sounds = sounds;
            this.winSound = winSound;
            this.anticipation = anticipation;
            this.loseSound = loseSound;
        }

        public Sound getSound(int i) {
            // With a single sound, every index returns it; with several sounds, an index past the
            // end falls back to the first, e.g. three sounds and i = 5 give sounds[0].
            return sounds.size() > 1 && i < sounds.size() ? sounds.get(i) : sounds.get(0);
        }

        public Sound getWinSound() {
            // Without a configured win sound, the last numbered sound is used instead, e.g. [a, b,
            // c] gives c.
            return (winSound != null) ? winSound : sounds.get(sounds.size() - 1);
        }

        public Sound getAnticipation() {
            return anticipation;
        }

        public Sound getLoseSound() {
            return loseSound;
        }
    }

    public SoundResolver() {
        // If Project.config() returns null, nothing is parsed and every lookup returns null or its
        // default.
        setup(Project.config());
    }

    @Override
    public void calcReelStopSounds(IDisplay display, IAnticipation anticipation) {
        // The stop table is refreshed first because the mode and the turbo setting can change
        // between spins.
        updateReelStopSounds();
        int reelsCount = anticipation.getReelsCount();

        // The list gets its size from the reel count on the first call; later calls clear it in
        // place.
        if (currentReelStopSounds.isEmpty()) {
            for (int i = 0; i < reelsCount; i++) currentReelStopSounds.add(null);
        } else {
            Collections.fill(currentReelStopSounds, null);
        }

        // When there is no stop table or stop sounds are not allowed, the cleared entries stay
        // null, so every reel gets null from getReelStopSound.
        if (reelStopSounds == null || !isStopSoundsAllowed()) {
            return;
        }

        // Counts each mapped symbol across all reels of this spin, in the order the reels are
        // visited.
        Map<Integer, Integer> counters = new HashMap<>();
        for (int i = 0; i < reelsCount; i++) {
            // Reels are visited in the order anticipation gives, which drives the counts; results
            // are stored under the actual reel index.
            int reelIndex = anticipation.getReelIndex(i);
            Integer prevSymbol = null;
            for (Slot slot : anticipation.getReelSlots(reelIndex)) {
                // prevSymbol holds the lowest mapped id seen so far on this reel, so only a symbol
                // with a lower id can replace the reel's chosen sound.
                prevSymbol = processSymbol(prevSymbol, display.getSymbolPayoutId(slot), reelIndex, counters, anticipation);
                // When original symbols are checked, a slot's original symbol is processed too,
                // right after its displayed one.
                if (SlotGame.config().isCheckOriginalSymbols() && display.hasOriginalSymbol(slot)) {
                    prevSymbol = processSymbol(prevSymbol, display.getOriginalSymbolPayoutId(slot), reelIndex, counters, anticipation);
                }
            }
            // The fallbacks apply only if no symbol-specific sound was set for this reel.
            fillGenericReelStopSound(reelIndex);
        }
    }

    private void updateReelStopSounds() {
        if (reelStopSoundMap != null) {
            String modeName;
            // Turbo takes priority over the active mode, and an unknown mode name falls back to
            // "regular". Nothing changes when stop sounds came as a plain array, because
            // reelStopSoundMap then stays null.
            if (SlotGame.settings().isTurbo()) {
                modeName = "turbo";
            } else {
                modeName = SlotGame.state().getActiveMode().getName();
            }
            if (!reelStopSoundMap.containsKey(modeName)) {
                modeName = "regular";
            }
            reelStopSounds = reelStopSoundMap.get(modeName);
        }
    }

    protected Integer processSymbol(Integer prevSymbol,
                                    Integer symbolId,
                                    int reelIndex,
                                    Map<Integer, Integer> counters,
                                    IAnticipation anticipation) {

        // Unmapped symbols are ignored: they are not counted and do not change prevSymbol.
        ReelStopSound mapping = reelStopSounds.get(symbolId);

        if (mapping != null) {
            Integer symbolCounter = counters.get(symbolId);
            int intValue = (symbolCounter != null) ? symbolCounter : 0;
            // The count rises for every mapped occurrence, even one that does not pick a sound,
            // e.g. a symbol seen on the first and second visited reels has count 2 on the second.
            counters.put(symbolId, ++intValue);

            // Lower ids win within a reel: with 3 already chosen, a later 5 is only counted, while
            // a later 2 takes over.
            if (prevSymbol == null || symbolId < prevSymbol) {
                prevSymbol = symbolId;
                SymbolAnticipationConfig anticipationCfg = anticipation.getConfigById(symbolId);
                // A sound is set only if the symbol has anticipation config and its feature is
                // still possible at this reel; otherwise the reel keeps an earlier choice or stays
                // null.
                if (anticipationCfg != null && anticipation.isFeaturePossible(symbolId, reelIndex)) {
                    fillReelStopSoundById(reelIndex, intValue, mapping, anticipationCfg);
                }
            }
        }

        return prevSymbol;
    }

    protected boolean isStopSoundsAllowed() {
        // Stop sounds are skipped when audio is not polyphonic and a reels-spin sound is in use.
        return Audio.isPolyphonic() || !isReelsSpinSoundAvailable();
    }

    protected void fillGenericReelStopSound(int reelIndex) {
        // The first anticipation that isAnticipationStopped reports for this reel decides the
        // outcome. If its feature is no longer possible, that symbol's lose sound is used, which
        // may itself be null. The loop ends at this first match either way.
        if (currentReelStopSounds.get(reelIndex) == null) {
            IAnticipation antcipation = SlotGame.anticipation();
            for (Map.Entry<Integer, boolean[]> entry : antcipation.getAnticipations().entrySet()) {
                if (antcipation.isAnticipationStopped(entry.getValue(), reelIndex, null)) {
                    if (!antcipation.isFeaturePossible(entry.getKey(), reelIndex)) {
                        ReelStopSound stopSound = reelStopSounds.get(entry.getKey());
                        if (stopSound != null) {
                            currentReelStopSounds.set(reelIndex, stopSound.getLoseSound());
                        }
                    }
                    break;
                }
            }
        }

        // The generic entry under -1 is chosen by reel index, except in free spins, where a reel
        // with no other choice stays silent.
        if (currentReelStopSounds.get(reelIndex) == null && !SlotGame.state().isFreeSpins()) {
            ReelStopSound genericSoundMapping = reelStopSounds.get(-1);
            if (genericSoundMapping != null) {
                currentReelStopSounds.set(reelIndex, genericSoundMapping.getSound(reelIndex));
            }
        }
    }

    protected void fillReelStopSoundById(int reelIndex, int counter, ReelStopSound mapping, SymbolAnticipationConfig symbolConfig) {
        // Reaching exactly the configured win count plays the win sound; any other count plays the
        // numbered sound at count minus one, e.g. with a win count of 3, count 2 gives sounds[1]
        // and count 3 gives the win sound.
        Sound sound = (symbolConfig.getWinCount() == counter) ? mapping.getWinSound() : mapping.getSound(counter - 1);
        currentReelStopSounds.set(reelIndex, sound);
    }

    @Override
    public Sound getReelStopSound(int reelIndex) {
        // Indices out of range, including any index before the first calcReelStopSounds call,
        // return null.
        return (reelIndex >= 0 && reelIndex < currentReelStopSounds.size()) ? currentReelStopSounds.get(reelIndex) : null;
    }

    @Override
    public Sound getWinSound(int winlevel) {
        Sound sound = null;
        // Level 0, or missing or empty win sounds, returns null.
        if (winSounds != null && !winSounds.isEmpty() && winlevel != 0) {
            List<Sound> sounds = null;
            // The free-spins list is tried first, and the turbo list only for levels below the
            // big-win level; if the chosen list is missing, "regular" is used.
            if (SlotGame.state().isFreeSpins()) {
                sounds = winSounds.get("free-spins");
            } else if (SlotGame.settings().isTurbo() && winlevel < SlotGame.config().getAnimationsConfig().getBigWinLevel()) {
                sounds = winSounds.get("turbo");
            }
            if (sounds == null) {
                sounds = winSounds.get("regular");
            }
            if (sounds == null) {
                Logger.error("[SoundResolver] Cannot determine list win sounds, null is returned");
            } else {
                // Levels start at 1 and are clamped at the top: with three sounds, level 2 gives
                // sounds[1] and level 5 gives sounds[2].
                sound = sounds.get((winlevel > sounds.size()) ? sounds.size() - 1 : winlevel - 1);
            }
        }
        return sound;
    }

    @Override
    public SymbolSound getSymbolSound(int symbolId) {
        return (symbolSounds == null) ? null : symbolSounds.get(symbolId);
    }

    public void setup(JMObject<JMNode> gameConfig) {
        if (gameConfig != null) {
            JMObject<JMNode> soundConfig = gameConfig.get("sound");
            if (soundConfig != null) {
                // Each parse step sets only its own fields, so a missing section leaves its fields
                // null.
                parseWinSounds(soundConfig);
                parseReelsSpinSounds(soundConfig);
                parseReelStopSounds(soundConfig);
                parseSymbolSounds(soundConfig);
            }
        }
    }

    protected void parseWinSounds(JMObject<JMNode> config) {
        // An object maps mode names to lists; a bare array or a single value becomes the "regular"
        // list.
        if (config.contains(Key.WIN_SOUNDS)) {
            winSounds = new HashMap<>();

            if (config.isObject(Key.WIN_SOUNDS)) {
                JMObject<JMNode> winSoundsConfig = config.get(Key.WIN_SOUNDS);
                for (String key : winSoundsConfig.fields()) {
                    winSounds.put(key, getSoundList(winSoundsConfig, key));
                }
            } else {
                winSounds.put("regular", getSoundList(config, Key.WIN_SOUNDS));
            }

        }
    }

    /**
     * Accepts an array of ids or a single id; anything else gives an empty list. Sounds are taken
     * from Audio.getSound here, while the other sections store Sound.Ref objects by id.
     */
    public static List<Sound> getSoundList(JMObject<JMNode> config, String key) {
        List<Sound> sounds = new ArrayList<>();
        if (config.isArray(key)) {
            JMArray<JMNode> cfgArr = config.get(key);
            for (int i = 0; i < cfgArr.size(); i++) {
                sounds.add(Audio.getSound(cfgArr.getString(i)));
            }
        } else if (config.isValue(key)) {
            sounds.add(Audio.getSound(config.getString(key)));
        }
        return sounds;
    }

    protected void parseReelsSpinSounds(JMObject<JMNode> config) {
        // An empty array still sets an empty list, which isReelsSpinSoundAvailable treats as
        // unavailable.
        JMArray<JMNode> confSpinSounds = config.get(Key.REELS_SPIN_SOUNDS);
        if (confSpinSounds != null) {
            spinSounds = new ArrayList<>();
            for (int i = 0; i < confSpinSounds.size(); i++) {
                spinSounds.add(new Sound.Ref(confSpinSounds.getString(i)));
            }
        }
    }

    protected void parseReelStopSounds(JMObject<JMNode> config) {
        // An array gives one table for every mode. An object gives one table per mode name,
        // skipping fields that are not arrays, and "regular" stays active until
        // updateReelStopSounds picks another table.
        if (config.isArray(Key.REELS_STOP_SOUNDS)) {
            reelStopSounds = parseReelStopSoundsArr(config.get(Key.REELS_STOP_SOUNDS));
        } else if (config.isObject(Key.REELS_STOP_SOUNDS)) {
            reelStopSoundMap = new HashMap<>();
            JMObject<JMNode> reelStopSoundsConfig = config.get(Key.REELS_STOP_SOUNDS);
            for (String key : reelStopSoundsConfig.fields()) {
                if (reelStopSoundsConfig.isArray(key)) {
                    reelStopSoundMap.put(key, parseReelStopSoundsArr(reelStopSoundsConfig.get(key)));
                }
            }
            reelStopSounds = reelStopSoundMap.get("regular");
        }
    }

    private Map<Integer, ReelStopSound> parseReelStopSoundsArr(JMArray<JMObject<JMNode>> reelStopSoundsArr) {
        Map<Integer, ReelStopSound> reelStopSounds = new HashMap<>();
        for (int i = 0; i < reelStopSoundsArr.size(); i++) {
            JMObject<JMNode> stopSoundJson = reelStopSoundsArr.get(i);

            // "symbol" and "sound" are required, and either one missing aborts the whole parse
            // with a RuntimeException. If a symbol id appears twice, the later entry replaces the
            // earlier one.
            Integer id = stopSoundJson.getInt(Key.SYMBOL_ID);
            if (id == null) {
                throw new RuntimeException("Cannot parse \"reels_stop_sounds\" section, \"symbol\" cannot be null");
            }

            Sound winSound;
            String winSoundId = stopSoundJson.getString(Key.WIN_SOUND);
            if (winSoundId != null) {
                winSound = new Sound.Ref(winSoundId);
            } else {
                winSound = null;
            }

            Sound anticipation;
            String anticipationSoundId = stopSoundJson.getString(Key.ANTICIPATION);
            if (anticipationSoundId != null) {
                anticipation = new Sound.Ref(anticipationSoundId);
            } else {
                anticipation = null;
            }

            Sound loseSound;
            String loseSoundId = stopSoundJson.getString(Key.LOSE_SOUND);
            if (loseSoundId != null) {
                loseSound = new Sound.Ref(loseSoundId);
            } else {
                loseSound = null;
            }

            if (!stopSoundJson.contains(Key.SOUND)) {
                throw new RuntimeException("Cannot parse \"reels_stop_sounds\" section, \"sound\" is not specified");
            }

            List<Sound> sounds = new ArrayList<>();
            // "sound" can be a single id or an array of ids.
            if (stopSoundJson.isArray(Key.SOUND)) {
                JMArray<JMNode> soundsJson = stopSoundJson.get(Key.SOUND);
                for (int j = 0; j < soundsJson.size(); j++) {
                    sounds.add(new Sound.Ref(soundsJson.getString(j)));
                }
            } else {
                sounds.add(new Sound.Ref(stopSoundJson.getString(Key.SOUND)));
            }

            reelStopSounds.put(id, new ReelStopSound(sounds, winSound, anticipation, loseSound));
        }
        return reelStopSounds;
    }

    protected void parseSymbolSounds(JMObject<JMNode> config) {
        JMArray<JMObject<JMNode>> symbolSoundsArr = config.get(Key.SYMBOL_SOUNDS);
        if (symbolSoundsArr != null) {
            symbolSounds = new HashMap<>();
            for (int i = 0; i < symbolSoundsArr.size(); i++) {
                JMObject<JMNode> specSoundJson = symbolSoundsArr.get(i);
                Integer id = specSoundJson.getInt(Key.SYMBOL_ID);
                if (id == null) {
                    throw new RuntimeException("Cannot parse \"symbol_sounds\" section, \"symbol\" cannot be null");
                }
                String specSound = specSoundJson.getString(Key.SPEC_SOUND);
                String featureSound = specSoundJson.getString(Key.FEATURE_SOUND);
                String loopSound = specSoundJson.getString(Key.LOOP_SOUND);
                // continue_loop defaults to false, and the spec, feature and loop ids may be null.
                boolean continueLoop = specSoundJson.getBoolean("continue_loop", Boolean.FALSE);
                symbolSounds.put(id, new SymbolSound(id, specSound, featureSound, loopSound, continueLoop));
            }
        }
    }

    @Override
    public Sound getReelsSpinSound() {
        // Returns the sounds in turn, e.g. with two sounds, successive calls return the first, the
        // second, then the first again.
        return isReelsSpinSoundAvailable() ? spinSounds.get(spinSoundCounter++ % spinSounds.size()) : null;
    }

    @Override
    public Sound getAnticipationSound(int reelIndex) {
        IAnticipation anticipation = SlotGame.anticipation();
        // A result of -1 means there is no next anticipating reel. Otherwise, the anticipation
        // sound configured for that reel's symbol is used if there is one, and the shared
        // SlotSound.Anticipation default if not.
        int nextReelIndex = anticipation.getNextReelIndex(reelIndex, null);
        if (nextReelIndex != -1 && reelStopSounds != null) {
            ReelStopSound sound = reelStopSounds.get(anticipation.getAnticipationSymbolId(nextReelIndex));
            if (sound != null && sound.getAnticipation() != null) {
                return sound.getAnticipation();
            }
        }
        return SlotSound.Anticipation;
    }

    @Override
    public boolean isReelsSpinSoundAvailable() {
        // In turbo mode the spin sound is available only if the turbo config enables it.
        return spinSounds != null && !spinSounds.isEmpty()
                && (!SlotGame.settings().isTurbo() || SlotGame.config().getTurbo().isReelsSpinSoundEnabled());

    }

}
