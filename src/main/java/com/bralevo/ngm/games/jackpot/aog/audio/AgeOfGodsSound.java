/*
 * Declares the sound handles for the jackpot round, each obtained from the inherited register call
 * with its own lowercase key when the class initializes. AgeOfGodsScene stops, loops and plays
 * these constants directly by field.
 */
package com.bralevo.ngm.games.jackpot.aog.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class AgeOfGodsSound extends SoundSet {

    /**
     * The round start stops this sound through stopPool before it begins looping the ambient
     * sound.
     */
    public static final Sound AoGLoadingScreen = register("aog_loading_screen");
    public static final Sound AoGAmbient       = register("aog_ambient");
    public static final Sound AoGCoinSelect    = register("aog_coin_select");
    public static final Sound AoGCoinFly       = register("aog_coin_fly");
    public static final Sound AoGPower1        = register("aog_power_1");
    public static final Sound AoGPower2        = register("aog_power_2");
    public static final Sound AoGPower3        = register("aog_power_3");
    public static final Sound AoGTimer         = register("aog_timer");
    public static final Sound AoGWinBell       = register("aog_win_bell");
    public static final Sound AoGWinSound      = register("aog_win_sound");
}
