package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The round and its animations are over.
 */
public class RoundFinished extends Event {
}
