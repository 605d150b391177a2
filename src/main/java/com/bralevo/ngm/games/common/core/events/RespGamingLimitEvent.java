package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A responsible gaming limit was reached.
 */
public class RespGamingLimitEvent extends Event {
}
