package com.bralevo.ngm.games.common4.uacu.audio;

import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * Sounds of the cascade (UACU) slots on top of the common slot sounds.
 */
public class UACUSounds extends SlotSound {

    /**
     * The strings passed to register are the sound keys.
     */
    public static final Sound SYMBOL_FALL = register("symbol_fall");
    public static final Sound CASCADE_ANTICIPATION = register("cascade_anticipation");

}
