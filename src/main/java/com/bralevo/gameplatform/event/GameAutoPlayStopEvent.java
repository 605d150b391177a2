package com.bralevo.gameplatform.event;

/**
 * Stop auto play for the game
 */
public class GameAutoPlayStopEvent {
}
