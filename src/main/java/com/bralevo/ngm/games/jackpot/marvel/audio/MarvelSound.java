/*
 * Registers the jackpot bonus sounds by name as static constants through SoundSet.register; the
 * controller stops and replays MarvelLoadingScreen when it opens the round.
 */
package com.bralevo.ngm.games.jackpot.marvel.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

public class MarvelSound extends SoundSet {

    public static final Sound MarvelButton1 = register("marvel_button_1");
    public static final Sound MarvelButton2 = register("marvel_button_2");
    public static final Sound MarvelButton3 = register("marvel_button_3");

    public static final Sound MarvelLoadingScreen = register("marvel_loading_screen");
    public static final Sound MarvelOutro = register("marvel_outro");
    public static final Sound MarvelTimer = register("marvel_timer");
    public static final Sound MarvelIntro = register("marvel_intro");

}
