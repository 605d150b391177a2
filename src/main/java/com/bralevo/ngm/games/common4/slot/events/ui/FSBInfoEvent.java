package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The player asked for the free spins bonus info.
 */
public class FSBInfoEvent extends Event {
}
