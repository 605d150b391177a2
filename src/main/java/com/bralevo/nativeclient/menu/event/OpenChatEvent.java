package com.bralevo.nativeclient.menu.event;

/**
 * Open chat
 */
public class OpenChatEvent {
}
