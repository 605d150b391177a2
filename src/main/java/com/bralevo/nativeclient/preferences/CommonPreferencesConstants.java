/*
 * Non-instantiable holder of SharedPreferences key names, currently the mute-sound key.
 */
package com.bralevo.nativeclient.preferences;

/**
 * SharedPreferences settings
 */
public class CommonPreferencesConstants {

	private CommonPreferencesConstants() {}

	public static final String MUTE_SOUND_KEY = "mute_sound";
}
