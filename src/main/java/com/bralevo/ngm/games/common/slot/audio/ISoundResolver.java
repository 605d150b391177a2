package com.bralevo.ngm.games.common.slot.audio;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.SymbolSound;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * Picks the sounds of a spin: reel stops (worked out per spin from the display), wins by level,
 * symbols and the spinning reels.
 */
public interface ISoundResolver {

    /**
     * Call this once per spin before getReelStopSound, whose answers come from the display and
     * anticipation given here.
     */
    void calcReelStopSounds(IDisplay display, IAnticipation anticipation);

    Sound getReelStopSound(int reelIndex);

    Sound getWinSound(int winLevel);

    SymbolSound getSymbolSound(int symbolId);

    Sound getReelsSpinSound();

    boolean isReelsSpinSoundAvailable();
}
