package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The reels started to spin.
 */
public class SpinStarted extends Event {
}
