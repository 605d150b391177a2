package com.bralevo.nativeclient.menu.event;

/**
 * Return to lobby event
 */
public class ReturnToLobbyEvent {
}
