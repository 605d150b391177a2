package com.bralevo.nativeclient.menu.event;

/**
 * Send Panic message
 */
public class SendPanicEvent {
}
