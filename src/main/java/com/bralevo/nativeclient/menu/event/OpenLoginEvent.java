package com.bralevo.nativeclient.menu.event;

/**
 * Login event
 */
public class OpenLoginEvent {
}
