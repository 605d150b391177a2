package com.bralevo.nativeclient.menu.event;

/**
 * Bring money dialog
 */
public class BringMoneyEvent {
}
