package com.bralevo.gameplatform.event;

/**
 * Close game event.
 */
public class CloseGameEvent {
}
