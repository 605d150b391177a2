package com.bralevo.nativeclient.menu.event;

/**
 * Start free spins
 */
public class StartFreeSpinsBonusEvent {
}
