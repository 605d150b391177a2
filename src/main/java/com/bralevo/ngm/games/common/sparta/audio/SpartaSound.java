package com.bralevo.ngm.games.common.sparta.audio;

import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * Sounds of the Sparta slots on top of the common slot sounds.
 */
public class SpartaSound extends SlotSound {

    /**
     * Static handles, registered when the class is first used, alongside the inherited SlotSound
     * ones.
     */
    public static final Sound Swoosh = register("swoosh");
    public static final Sound LineWinPopup = register("line_win_popup");
    public static final Sound SplashCheckbox = register("splash_checkbox");
    public static final Sound SplashContinue = register("splash_continue");

}
