package com.bralevo.nativeclient.menu.event;

/**
 * View game history
 */
public class MenuGameHistoryEvent {
}
