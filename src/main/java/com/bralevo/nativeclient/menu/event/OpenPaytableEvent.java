package com.bralevo.nativeclient.menu.event;

/**
 * Show game description
 */
public class OpenPaytableEvent {
}
