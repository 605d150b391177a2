package com.bralevo.nativeclient.games.event.adapter;

/**
 * Fired when the game screen is resized.
 */
public class ResizeScreenEventAdapter {
}
