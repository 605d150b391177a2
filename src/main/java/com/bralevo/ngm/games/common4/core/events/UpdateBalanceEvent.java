package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The shown balance should be read again.
 */
public class UpdateBalanceEvent extends Event {
}
