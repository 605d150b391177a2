package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The player pressed start (feature intro).
 */
public class StartEvent extends Event {
}
