package com.bralevo.nativeclient.menu.event;

/**
 * Change left-handed mode
 */
public class ChangeLeftHandedEvent {
}
