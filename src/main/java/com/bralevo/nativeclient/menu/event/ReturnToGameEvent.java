package com.bralevo.nativeclient.menu.event;

/**
 * Return to game
 */
public class ReturnToGameEvent {
}
