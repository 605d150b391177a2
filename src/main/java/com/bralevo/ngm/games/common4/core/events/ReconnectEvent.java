package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The connection to the game server is back.
 */
public class ReconnectEvent extends Event {
}
