/*
 * Keeps two observable user settings, turbo and warnings, as BooleanProperty instances whose
 * invalidate hooks add side effects. Turbo is written to Resources.storage() under a key prefixed
 * by the game code, and setup reads it back, but only when GameContext.config() reports turbo
 * support. Warnings are not stored; each invalidation reports the current state to
 * GameContext.cp(). GameContext config and game data must be available before setup or any change
 * to turbo.
 */
package com.bralevo.ngm.games.common.core.model;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class Settings {

	/**
	 * On invalidation, writes the current value as "true" or "false" text, but only while turbo
	 * mode is supported. Otherwise nothing is persisted.
	 */
	private BooleanProperty turbo = new BooleanProperty(false) {

		@Override
		protected void invalidate() {
			super.invalidate();
			if (GameContext.config().isTurboModeSupported()) {
				setSetting(StorageKey.TURBO, String.valueOf(isTurbo()));
			}
		}
	};
	
	/**
	 * Starts enabled. Each invalidation pushes the new state out through GameContext.cp().
	 */
	private BooleanProperty warningsEnabled = new BooleanProperty(true) {
		
		@Override
		protected void invalidate() {
			super.invalidate();
			GameContext.cp().warningsStateNotification(isWarningsEnabled());
		}
	};
	
	/**
	 * With support, a stored string is applied via Boolean.valueOf, so "TRUE" gives true and any
	 * other text gives false. With no stored key, the current value is left alone. Without
	 * support, turbo is forced off.
	 */
	public void setup() {
		if (GameContext.config().isTurboModeSupported()) {
			String turboParam = getSetting(StorageKey.TURBO);
			if (turboParam != null) {
				turbo.setValue(Boolean.valueOf(turboParam));
			}
		} else {
			turbo.setValue(false);
		}
	}

	public boolean isTurbo() {
		return turbo.getValue();
	}

	public void setTurbo(boolean turbo) {
		this.turbo.setValue(turbo);
	}
	
	public BooleanProperty getTurboProperty() {
		return turbo;
	}
	
	public boolean isWarningsEnabled() {
		return warningsEnabled.getValue();
	}
	
	public void setWarningsEnabled(boolean enabled) {
		warningsEnabled.setValue(enabled);
	}
	
	public BooleanProperty getWarningsEnabledProperty() {
		return warningsEnabled;
	}
	
	/**
	 * Keys are scoped per game: game code "abc" with "_turbo" gives "abc_turbo", so games sharing
	 * storage keep separate values.
	 */
	protected void setSetting(String key, String value) {
		Resources.storage().setItem(GameContext.gameData().getGameCode() + key, value);
	}
	
	protected String getSetting(String key) {
		return Resources.storage().getItem(GameContext.gameData().getGameCode() + key);
	}
	
	private interface StorageKey {
		String TURBO = "_turbo";
	}
	
}
