/*
 * Holds symbol-transform settings: a disabled flag and a nested locked-symbols block. Each setup
 * reads only the keys that are present, so absent keys keep their current values, starting from
 * the field defaults (delays 0, both locked-symbol flags true). The nested block is created along
 * with the outer object and reused, so repeated setup calls add to the same instance.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class SymbolsTransformConfig implements Configurable<JMObject<JMNode>> {

	/**
	 * Settings for locked symbols: delays between locking and unlocking, plus two flags. Each
	 * value is overwritten only when its hyphenated key is present.
	 */
	static public class LockedSymbolsConfig implements Configurable<JMObject<JMNode>> {

		private int delayBetweenLock;
		private int delayBetweenUnlock;
		private boolean spinWithReel = true;
		private boolean replaceReelSymbols = true;

		@Override
		public void setup(JMObject<JMNode> cfg) {
			if (cfg.contains("delay-between-lock")) {
				setDelayBetweenLock(cfg.getInt("delay-between-lock", delayBetweenLock));
			}
			if (cfg.contains("delay-between-unlock")) {
				setDelayBetweenUnlock(cfg.getInt("delay-between-unlock", delayBetweenUnlock));
			}
			if (cfg.contains("spin-with-reel")) {
				setSpinWithReel(cfg.getBoolean("spin-with-reel", spinWithReel));
			}
			if (cfg.contains("replace-reel-symbols")) {
				setReplaceReelSymbols(cfg.getBoolean("replace-reel-symbols", replaceReelSymbols));
			}
		}

		public int getDelayBetweenLock() {
			return delayBetweenLock;
		}

		public void setDelayBetweenLock(int delayBetweenLock) {
			this.delayBetweenLock = delayBetweenLock;
		}

		public int getDelayBetweenUnlock() {
			return delayBetweenUnlock;
		}

		public void setDelayBetweenUnlock(int delayBetweenUnlock) {
			this.delayBetweenUnlock = delayBetweenUnlock;
		}

		public boolean isSpinWithReel() {
			return spinWithReel;
		}

		public void setSpinWithReel(boolean spinWithReel) {
			this.spinWithReel = spinWithReel;
		}

		public boolean isReplaceReelSymbols() {
			return replaceReelSymbols;
		}

		public void setReplaceReelSymbols(boolean replaceReelSymbols) {
			this.replaceReelSymbols = replaceReelSymbols;
		}

	}

	private boolean disabled;
	/**
	 * Never null, so getLockedSymbolsConfig gives callers the defaults even when the config has no
	 * locked-symbols key.
	 */
	private LockedSymbolsConfig lockedSymbolsConfig = new LockedSymbolsConfig();

	@Override
	public void setup(JMObject<JMNode> cfg) {
		if (cfg.contains("disabled")) {
			setDisabled(cfg.getBoolean("disabled", disabled));
		}
		if (cfg.contains("locked-symbols")) {
			// The raw cast expects the locked-symbols value to be an object node; any other node
			// type fails the cast with ClassCastException.
			lockedSymbolsConfig.setup((JMObject) cfg.get("locked-symbols"));
		}
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public LockedSymbolsConfig getLockedSymbolsConfig() {
		return lockedSymbolsConfig;
	}

}
