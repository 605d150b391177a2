package com.bralevo.gameplatform.event;

/**
 * Event announcing that switching the main hand is available
 */
public class SwitchMainHandAvailableEvent {
}
