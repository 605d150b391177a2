package com.bralevo.nativeclient.menu.event;

/**
 * Open next game for tournament
 */
public class GameTourNextGameEvent {
}
