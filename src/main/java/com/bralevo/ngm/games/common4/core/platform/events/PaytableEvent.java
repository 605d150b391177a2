package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks to show the paytable.
 */
public class PaytableEvent extends Event {
}
