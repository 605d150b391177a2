package com.bralevo.nativeclient.menu.event;

/**
 * Reset self-exclusion
 */
public class ResetSelfExcludeEvent {
}
