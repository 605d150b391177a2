package com.bralevo.nativeclient.menu.event;

/**
 * Start bonus game
 */
public class StartGameBonusModeEvent {
}
