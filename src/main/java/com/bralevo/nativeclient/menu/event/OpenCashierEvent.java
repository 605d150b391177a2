package com.bralevo.nativeclient.menu.event;

/**
 * Open cashier
 */
public class OpenCashierEvent {
}
