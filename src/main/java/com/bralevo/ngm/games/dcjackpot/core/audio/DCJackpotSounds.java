/*
 * Registers the jackpot game's sounds in a shared registry as the class initializes, and exposes
 * each one as a constant. Each constant comes from reg, which builds a Sound.Ref for an id, stores
 * it in SoundSet's registry under that id and returns it. Landing ids are the prefix plus a
 * jackpot type key, so getLandingSound can rebuild the same id from a type and fetch the stored
 * sound. Calling that static method first runs the field initializers.
 */
package com.bralevo.ngm.games.dcjackpot.core.audio;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.uicore.media.Sound;

public class DCJackpotSounds {

	/**
	 * Passed as the crossing time whenever one music loop alternates with its partner in the
	 * scene.
	 */
	public static final int CROSS_DURATION = 300;
	/**
	 * Pool that the scene stops before a win sound and when continue is pressed.
	 */
	public static final String POOL_DC_MUSIC = "dc.music";

	public static final String LANDING_SOUND_PREFIX = "dc.landing_";

	public static final Sound LoadingOne = reg("dc.loading_1");
	public static final Sound LoadingTwo = reg("dc.loading_2");
	public static final Sound AmbientOne = reg("dc.ambient_1");
	public static final Sound AmbientTwo = reg("dc.ambient_2");
	public static final Sound WinLoopOne = reg("dc.win_loop_1");
	public static final Sound WinLoopTwo = reg("dc.win_loop_2");
	public static final Sound CellSelect = reg("dc.cell_select");
	public static final Sound FireballFly = reg("dc.fireball_fly");
	public static final Sound SmallWin = reg("dc.small_win");
	public static final Sound BigWin = reg("dc.big_win");
	public static final Sound LargeFireball = reg("dc.large_fireball");
	public static final Sound ContinueBtn = reg("dc.continue_btn");
	public static final Sound TimerTick = reg("dc.timer");
	public static final Sound Transition = reg("dc.transition");

	public static final Sound LandingGrand = reg(LANDING_SOUND_PREFIX + DCJackpotType.GRAND.getKey());
	public static final Sound LandingMajor = reg(LANDING_SOUND_PREFIX + DCJackpotType.MAJOR.getKey());
	public static final Sound LandingMinor = reg(LANDING_SOUND_PREFIX + DCJackpotType.MINOR.getKey());
	public static final Sound LandingMini = reg(LANDING_SOUND_PREFIX + DCJackpotType.MINI.getKey());

	public static Sound getLandingSound(DCJackpotType type) {
		// Rebuilds the id used at registration, e.g. MINOR gives "dc.landing_minor".
		return SoundSet.getRegistered().get(LANDING_SOUND_PREFIX + type.getKey());
	}

	private static Sound.Ref reg(String id) {
		Sound.Ref sound = new Sound.Ref(id);
		SoundSet.getRegistered().put(id, sound);
		return sound;
	}
}
