package com.bralevo.nativeclient.menu.event;

/**
 * Logout
 */
public class ShowLogoutEvent {
}
