package com.bralevo.ngm.games.common4.slot.audio;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * The sounds every slot has, registered under their ids; the game's sound config maps each id to
 * a file.
 */
public class SlotSound extends SoundSet {

    /**
     * These are static fields, so the sounds are registered when the class loads; each id must
     * match a key in the game's sound config.
     */
    public static final Sound Ambient = register("ambient");
    public static final Sound Intro = register("intro");
    public static final Sound Outro = register("outro");
    public static final Sound Anticipation = register("anticipation");
    public static final Sound Tick = register("tick");
    /**
     * The id is five_of_a_kind; only the field name is short.
     */
    public static final Sound FiveOAK = register("five_of_a_kind");
    public static final Sound JackpotWin = register("jackpot_win");

    //buttons
    public static final Sound SpinButton = register("spin_button");
    public static final Sound StartButton = register("start_button");
    public static final Sound ContinueButton = register("continue_button");
    public static final Sound ManualStop = register("manual_stop");
    public static final Sound PlusButton = register("plus_button");
    public static final Sound MinusButton = register("minus_button");
    public static final Sound MaxBet = register("max_bet");
    public static final Sound TurboSwitch = register("turbo_switch");
    public static final Sound AutoplayStart = register("autoplay_start");
    public static final Sound AutoplayStop = register("autoplay_stop");

}
