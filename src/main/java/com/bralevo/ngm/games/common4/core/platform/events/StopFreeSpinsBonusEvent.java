package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform stops the free spins bonus.
 */
public class StopFreeSpinsBonusEvent extends Event {
}
