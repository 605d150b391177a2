package com.bralevo.nativeclient.menu.event;

/**
 * Open golden chips for missions/achievements info page
 */
public class ShowGoldenChipInfoPageEvent {
}
