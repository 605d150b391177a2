package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The regulations were read again from the platform.
 */
public class RegulationEvent extends Event {
}
