package com.bralevo.nativeclient.menu.event;

/**
 * Update state of images and lists in menu
 */
public class MenuUpdateEvent {
}
