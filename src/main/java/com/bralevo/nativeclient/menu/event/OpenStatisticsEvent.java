package com.bralevo.nativeclient.menu.event;

/**
 * View achievements, bonuses and statistics
 */
public class OpenStatisticsEvent {
}
