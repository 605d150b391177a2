package com.bralevo.ngm.games.common.sparta.model;

import com.bralevo.ngm.games.common.slot.model.SlotSettings;

/**
 * Slot settings of the Sparta games: the player may turn the splash screen off for good; the
 * choice is stored per game.
 */
public class SpartaSettings extends SlotSettings {

    /**
     * Stored as "true"; a missing or other value reads as false through Boolean.parseBoolean.
     */
    private static final String SPLASH_SCREEN_OFF = "_splash_screen_off";

    public boolean isSplashScreenTurnedOff() {
        return Boolean.parseBoolean(getSetting(SPLASH_SCREEN_OFF));
    }

    public void turnOffSplashScreen() {
        setSetting(SPLASH_SCREEN_OFF, String.valueOf(true));
    }
}
