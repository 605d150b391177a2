/*
 * Declares the sound lookups a slot game needs: reel-stop sounds computed once per spin from the
 * display and anticipation and then fetched per reel, plus win, symbol, spin and anticipation
 * sounds.
 */
package com.bralevo.ngm.games.common4.slot.audio;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolSound;
import com.bralevo.ngm.uicore.media.Sound;

public interface ISoundResolver {

    void calcReelStopSounds(IDisplay display, IAnticipation anticipation);

    Sound getReelStopSound(int reelIndex);

    Sound getWinSound(int winLevel);

    SymbolSound getSymbolSound(int symbolId);

    Sound getReelsSpinSound();

    Sound getAnticipationSound(int reelIndex);

    boolean isReelsSpinSoundAvailable();
}
