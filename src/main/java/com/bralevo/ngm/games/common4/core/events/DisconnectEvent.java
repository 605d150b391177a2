package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The connection to the game server was lost.
 */
public class DisconnectEvent extends Event {
}
