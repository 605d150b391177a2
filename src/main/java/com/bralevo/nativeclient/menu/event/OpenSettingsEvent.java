package com.bralevo.nativeclient.menu.event;

/**
 * View user settings
 */
public class OpenSettingsEvent {
}
