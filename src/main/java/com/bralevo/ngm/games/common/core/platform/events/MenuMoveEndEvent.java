package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform menu finished moving.
 */
public class MenuMoveEndEvent extends Event {
}
