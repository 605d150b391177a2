/*
 * Declares the shared catalogue of sound handles as static constants, each created through
 * register, which wraps an id in a Sound.Ref and records it in a static map keyed by that id. The
 * map is exposed through getRegistered and walked by reset. GameContext.destroy calls reset, so
 * every registered reference is reset when the game context is torn down.
 */
package com.bralevo.ngm.games.common.core.audio;

import com.bralevo.ngm.uicore.media.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundSet {

    /**
     * Must stay declared above the constants: static initializers run in textual order, so moving
     * it below them would make register write into a null map.
     */
    private static Map<String, Sound> registered = new HashMap<>();

    public static final Sound SlideIn = register("slide_in");
    public static final Sound SlideOut = register("slide_out");
    public static final Sound MarvelButton1 = register("marvel_button_1");
    public static final Sound MarvelButton2 = register("marvel_button_2");
    public static final Sound MarvelButton3 = register("marvel_button_3");
    public static final Sound MarvelLoadingScreen = register("marvel_loading_screen");
    public static final Sound MarvelOutro = register("marvel_outro");
    public static final Sound MarvelTimer = register("marvel_timer");
    public static final Sound MarvelIntro = register("marvel_intro");
    public static final Sound AoGLoadingScreen = register("aog_loading_screen");
    public static final Sound AoGAmbient = register("aog_ambient");
    public static final Sound AoGCoinSelect = register("aog_coin_select");
    public static final Sound AoGCoinFly = register("aog_coin_fly");
    public static final Sound AoGPower1 = register("aog_power_1");
    public static final Sound AoGPower2 = register("aog_power_2");
    public static final Sound AoGPower3 = register("aog_power_3");
    public static final Sound AoGTimer = register("aog_timer");
    public static final Sound AoGWinBell = register("aog_win_bell");
    public static final Sound AoGWinSound = register("aog_win_sound");

    /**
     * Keyed by id, so registering the same id twice leaves only the later Ref in the map, while
     * both constants keep their own object.
     */
    protected static Sound.Ref register(String soundId) {
        final Sound.Ref sound = new Sound.Ref(soundId);
        registered.put(soundId, sound);
        return sound;
    }

    /**
     * Returns the map field itself, so changes made through it affect what reset walks.
     */
    public static Map<String, Sound> getRegistered() {
        return registered;
    }

    public static void reset(){
        for(Sound ref : registered.values()){
            // Values are typed as Sound, so only entries that are Refs get reset, and any other
            // Sound placed in the map through getRegistered is skipped.
            if (ref instanceof Sound.Ref) {
                ((Sound.Ref) ref).reset();
            }
        }
    }
}
