package com.bralevo.nativeclient.menu.event;

/**
 * Open Help page
 */
public class OpenHelpEvent {
}
