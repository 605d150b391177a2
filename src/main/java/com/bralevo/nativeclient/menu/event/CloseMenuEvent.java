package com.bralevo.nativeclient.menu.event;

/**
 * Menu is closed
 */
public class CloseMenuEvent {
}
