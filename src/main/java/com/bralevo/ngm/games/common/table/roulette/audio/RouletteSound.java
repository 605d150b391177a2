/*
 * Registers the roulette game's sounds by id and keeps one "num_<n>" sound per wheel pocket. The
 * table is sized from the configured wheel numbers when the class is first used, and can be
 * rebuilt after that configuration changes.
 */
package com.bralevo.ngm.games.common.table.roulette.audio;

import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.media.Sound;

public class RouletteSound extends TableSound {
    
    public static final Sound BALL_CIRCLE = register("ball_circle");
    public static final Sound BALL_STOP = register("ball_stop");
    public static final Sound AMBIENT = register("ambient");
    public static final Sound YOU_WIN = register("you_win");
    public static final Sound BUTTON_CLICK = register("button_click");
    public static final Sound PLACE_YOUR_BETS_PLEASE = register("place_your_bets_please");
    public static final Sound AUTOPLAY_SLIDE_IN = register("autoplay_slide_in");
    public static final Sound AUTOPLAY_SLIDE_OUT = register("autoplay_slide_out");
    public static final Sound AUTOPLAY_START = register("autoplay_start");
    public static final Sound AUTOPLAY_STOP = register("autoplay_stop");
    public static final Sound MAX_BET = register("max_bet");

    /**
     * Not final: updateWinNumbers replaces the array. RouletteGame.config() must already hold the
     * wheel numbers when this class initializes.
     */
    public static Sound[] WIN_NUMBERS = createWinNumbers();

    private static Sound[] createWinNumbers(){
        int pocketsNumber = RouletteGame.config().getWheelNumbers().size();
        Sound[] winNumbers = new Sound[pocketsNumber];
        for (int i = 0; i < pocketsNumber; i++){
            winNumbers[i] = register("num_" + i);
        }
        return winNumbers;
    }

    /**
     * Call after the wheel numbers change so that the array length and the num_ ids match the new
     * pocket count.
     */
    public static void updateWinNumbers(){
        WIN_NUMBERS = createWinNumbers();
    }

    /**
     * The pocket number is used directly as the array index. A number at or above the pocket count
     * throws ArrayIndexOutOfBoundsException.
     */
    public static Sound getWinNumberSound(int number){
        return WIN_NUMBERS[number];
    }

    /**
     * Returns the sound already registered under id, or registers a new one for an unknown id.
     */
    public static Sound getSound(String id) {
        return getRegistered().containsKey(id) ? getRegistered().get(id) : register(id);
    }
}
