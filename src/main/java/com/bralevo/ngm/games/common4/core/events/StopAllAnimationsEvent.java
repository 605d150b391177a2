package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Every running animation should stop at once.
 */
public class StopAllAnimationsEvent extends Event {
}
