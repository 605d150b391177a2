/*
 * Holds the game's sound references, each a Sound.Ref built from a "drgj." identifier, plus two
 * string keys, so other code can refer to sounds by field instead of repeating the identifiers.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core.audio;

import com.bralevo.ngm.uicore.media.Sound;

public class DragonJackpotSounds {

    public static final String SFX = "drgj.sfx";
    /**
     * AMBIENT is the same identifier the Ambient sound reference below is built from.
     */
    public static final String AMBIENT = "drgj.ambient";

    public static final Sound Intro = new Sound.Ref("drgj.intro");
    public static final Sound Ambient = new Sound.Ref("drgj.ambient");

    public static final Sound Click = new Sound.Ref("drgj.click");
    public static final Sound Symbol = new Sound.Ref("drgj.symbol");
    public static final Sound SpinButton = new Sound.Ref("drgj.spin_button");
    public static final Sound WinSymbol = new Sound.Ref("drgj.win_symbol");
    public static final Sound Anticipation = new Sound.Ref("drgj.anticipation");

    public static final Sound WinMusicIntro = new Sound.Ref("drgj.win_music_intro");
    public static final Sound WinMusicLoop = new Sound.Ref("drgj.win_music_loop");

}
