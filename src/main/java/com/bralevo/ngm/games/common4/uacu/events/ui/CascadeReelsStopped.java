package com.bralevo.ngm.games.common4.uacu.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The cascade reels stopped falling.
 */
public class CascadeReelsStopped extends Event {
}
