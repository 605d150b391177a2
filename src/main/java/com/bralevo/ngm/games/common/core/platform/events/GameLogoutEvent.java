package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The player logged out from the platform.
 */
public class GameLogoutEvent extends Event {
}
