/*
 * Declares the jackpot bonus sounds as static constants, each made by register, which builds a
 * Sound.Ref for an id and stores it in the shared SoundSet registry under that id. The
 * registrations run during class initialization, so any static use of this class fills the
 * registry first, including a call to getLandingSound. getLandingSound then finds a landing sound
 * by rebuilding its id from the prefix and a jackpot type key.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.dcjackpot.common4.core.model.DCJackpotType;
import com.bralevo.ngm.uicore.media.Sound;

public class DCJackpotSounds {

    public static final String POOL_DC_MUSIC = "dc.music";

    /**
     * Shared by the four landing registrations below and by getLandingSound, so both sides build
     * identical ids.
     */
    public static final String LANDING_SOUND_PREFIX = "dc.landing_";
    public static final int CROSS_DURATION = 300;

    public static final Sound LoadingOne = register("dc.loading_1");
    public static final Sound LoadingTwo = register("dc.loading_2");
    public static final Sound AmbientOne = register("dc.ambient_1");
    public static final Sound AmbientTwo   = register("dc.ambient_2");
    public static final Sound WinLoopOne = register("dc.win_loop_1");
    public static final Sound WinLoopTwo   = register("dc.win_loop_2");
    public static final Sound CellSelect = register("dc.cell_select");
    public static final Sound FireballFly = register("dc.fireball_fly");
    public static final Sound SmallWin = register("dc.small_win");
    public static final Sound BigWin   = register("dc.big_win");
    public static final Sound LargeFireball   = register("dc.large_fireball");
    public static final Sound ContinueBtn   = register("dc.continue_btn");
    public static final Sound TimerTick   = register("dc.timer");
    public static final Sound Transition   = register("dc.transition");

    public static final Sound LandingGrand   = register( LANDING_SOUND_PREFIX + "grand");
    public static final Sound LandingMajor   = register(LANDING_SOUND_PREFIX + "major");
    public static final Sound LandingMinor   = register(LANDING_SOUND_PREFIX + "minor");
    public static final Sound LandingMini   = register(LANDING_SOUND_PREFIX + "mini");

    public static Sound getLandingSound(DCJackpotType type) {
        // For GRAND the key is "grand", giving "dc.landing_grand", the id LandingGrand was
        // registered under.
        return SoundSet.getRegistered().get(LANDING_SOUND_PREFIX + type.getKey());
    }

    private static Sound.Ref register(String soundId) {
        Sound.Ref sound = new Sound.Ref(soundId);
        SoundSet.getRegistered().put(soundId, sound);
        return sound;
    }
}
