package com.bralevo.gameplatform.event;

/**
 * Event to notify that the game is closing
 */
public class ClosingGameEvent {
}
