/*
 * Wraps a symbol's optional sound names in Sound references, one each for the spec, feature and
 * loop sounds; a name passed as null leaves its getter returning null.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.uicore.media.Sound;

public class SymbolSound {
	
	private int id;
	private Sound specSound;
	private Sound featureSound;
	private Sound loopSound;
	
	public SymbolSound(int id, String specSound, String featureSound, String loopSound) {
		this.id = id;
		if (specSound != null) {
			this.specSound = new Sound.Ref(specSound);
		}
		if (featureSound != null) {
			this.featureSound = new Sound.Ref(featureSound);
		}
		if (loopSound != null) {
			this.loopSound = new Sound.Ref(loopSound);
		}		
	}

	public int getId() {
		return id;
	}

	public Sound getSpecSound() {
		return specSound;
	}

	public Sound getFeatureSound() {
		return featureSound;
	}
	
	public Sound getLoopSound() {
		return loopSound;
	}
	
}
