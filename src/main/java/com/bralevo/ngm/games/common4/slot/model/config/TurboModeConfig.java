/*
 * Holds four on/off switches for turbo mode: anticipation, anticipation sound, reel spin sound and
 * reel stop animation. setup overwrites a switch only when its key is present, so a switch keeps
 * its current value, false at first, when its key is missing.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class TurboModeConfig implements Configurable<JMObject<JMNode>> {

	/**
	 * All four flags start false, so a turbo config that never names a key leaves that feature
	 * off.
	 */
	private boolean anticipationEnabled;
	private boolean anticipationSoundEnabled;
	private boolean reelsSpinSoundEnabled;
	private boolean reelStopAnimationEnabled;

	/**
	 * Uses the one-argument getBoolean, which has no fallback; the contains guard ensures it is
	 * called only for keys that exist.
	 */
	@Override
	public void setup(JMObject<JMNode> cfg) {
		if (cfg.contains("anticipation-enabled")) {
			setAnticipationEnabled(cfg.getBoolean("anticipation-enabled"));
		}
		if (cfg.contains("anticipation-sound-enabled")) {
			setAnticipationSoundEnabled(cfg.getBoolean("anticipation-sound-enabled"));
		}
		if (cfg.contains("reels-spin-sound-enabled")) {
			setReelsSpinSoundEnabled(cfg.getBoolean("reels-spin-sound-enabled"));
		}
		if (cfg.contains("reel-stop-animation-enabled")) {
			setReelStopAnimationEnabled(cfg.getBoolean("reel-stop-animation-enabled"));
		}
	}

	public boolean isAnticipationEnabled() {
		return anticipationEnabled;
	}

	public void setAnticipationEnabled(boolean anticipationEnabled) {
		this.anticipationEnabled = anticipationEnabled;
	}

	public boolean isAnticipationSoundEnabled() {
		return anticipationSoundEnabled;
	}

	public void setAnticipationSoundEnabled(boolean anticipationSoundEnabled) {
		this.anticipationSoundEnabled = anticipationSoundEnabled;
	}

	public boolean isReelsSpinSoundEnabled() {
		return reelsSpinSoundEnabled;
	}

	public void setReelsSpinSoundEnabled(boolean reelsSpinSoundEnabled) {
		this.reelsSpinSoundEnabled = reelsSpinSoundEnabled;
	}

	public boolean isReelStopAnimationEnabled() {
		return reelStopAnimationEnabled;
	}

	public void setReelStopAnimationEnabled(boolean reelStopAnimationEnabled) {
		this.reelStopAnimationEnabled = reelStopAnimationEnabled;
	}
}
