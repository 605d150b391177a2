package com.bralevo.gameplatform.event;

/**
 * Event to close the game page
 */
public class CloseGamePageEvent {
}
